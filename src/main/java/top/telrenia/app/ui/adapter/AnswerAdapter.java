/*
 * Binds each Answer to a row showing its content, with a checked box and highlighted background
 * only when getSelected() equals 1.
 */
package top.telrenia.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.telrenia.app.R;
import top.telrenia.app.bean.Answer;

public class AnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {

    public AnswerAdapter() {
        super(R.layout.subject_answer_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, Answer item) {
        holder.setText(R.id.answer, item.getContent());
        if (item.getSelected() == 1) {
            holder.setImageResource(R.id.sortNum, R.mipmap.ic_checkbox_checked);
            holder.setBackgroundResource(R.id.itemView, R.drawable.answer_background);
        } else {
            holder.setImageResource(R.id.sortNum, R.mipmap.ic_checkbox_normal);
            // Resource 0 clears the background, so a recycled row that last showed a selected
            // answer loses its highlight.
            holder.setBackgroundResource(R.id.itemView, 0);
        }
    }
}
