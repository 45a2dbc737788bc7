/*
 * A single callback that hands the view a loaded list of recharge records.
 */
package top.telrenia.app.ui.activity.ivew;

import java.util.List;

import top.telrenia.app.bean.RechargeRecord;

public interface IRechargeRecordView {

    void onGetRechargeRecordSuccess(List<RechargeRecord> list);
}
