/*
 * Receives the single history entry returned by a question search.
 */
package top.telrenia.app.ui.fragment.iview;

import top.telrenia.app.bean.SubjectHistory;

public interface IHomeView {
    void onSearchSubjectSuccess(SubjectHistory subjectHistory);
}
