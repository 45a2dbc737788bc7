/*
 * Renders recharge records as rows of description, pay time and price, with load-more support so
 * further records can be paged in.
 */
package top.telrenia.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.telrenia.app.R;
import top.telrenia.app.bean.RechargeRecord;
import top.telrenia.app.utils.StringUtils;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecord, BaseViewHolder> implements LoadMoreModule {

    public RechargeRecordAdapter() {
        super(R.layout.recharge_record_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecord item) {
        holder.setText(R.id.buyTimes, item.getDescription());
        holder.setText(R.id.createDate, item.getPayTime());
        // A price of exactly 0 shows the fixed "platform gift" label instead of an amount; any
        // other price gets a ￥ prefix before the value formatted by StringUtils.moneyFormat.
        if (item.getPrice() == 0) {
            holder.setText(R.id.price, "平台赠送");
        } else {
            holder.setText(R.id.price, "￥" + StringUtils.moneyFormat(item.getPrice()));
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Returns a fresh BaseLoadMoreModule bound to the given adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
