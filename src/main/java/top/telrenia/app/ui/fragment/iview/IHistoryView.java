/*
 * Receives the loaded history list and a signal that deleting a record succeeded.
 */
package top.telrenia.app.ui.fragment.iview;

import java.util.List;

import top.telrenia.app.bean.SubjectHistory;

public interface IHistoryView {

    void onGetSubjectHistorySuccess(List<SubjectHistory> subjectHistoryList);

    void onDeleteRecordSuccess();
}
