/*
 * Renders history entries as rows with a date, a preview image loaded through Glide from
 * ParamsUtils.getPreviewUrl, and the question's name, plus a checkbox shown only in edit mode.
 * Edit mode is one flag for the whole adapter, and changing it rebinds every row. Checkbox taps
 * arrive as child clicks, and load-more support lets the list page in further entries.
 */
package top.telrenia.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.telrenia.app.R;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.utils.ParamsUtils;

public class HistoryRecordAdapter extends BaseQuickAdapter<SubjectHistory, BaseViewHolder> implements LoadMoreModule {

    {
        // Instance initializer that registers the checkbox for child-click callbacks, so checking
        // is handled by whoever listens for child clicks.
        addChildClickViewIds(R.id.checkbox);
    }

    private boolean isEditMode;

    public HistoryRecordAdapter() {
        super(R.layout.history_record_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectHistory history) {
        holder.setText(R.id.date, history.getCreateData());
        Glide.with(getContext())
                .load(ParamsUtils.getPreviewUrl(history.getImage()))
                .into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.remark, history.getQuestion().getName());
        // Hides the checkbox whenever edit mode is off, though its checked or unchecked image is
        // still set below.
        holder.setGone(R.id.checkbox, !isEditMode);
        if (history.isChecked()) {
            holder.setImageResource(R.id.checkbox, R.mipmap.ic_history_record_checkbox_checked);
        } else {
            holder.setImageResource(R.id.checkbox, R.mipmap.ic_history_record_checkbox_normal);
        }
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // A full refresh is needed because every visible row's checkbox visibility depends on this
        // flag.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Returns a fresh BaseLoadMoreModule bound to the given adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
