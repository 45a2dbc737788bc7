/*
 * Shows each image string by loading it with Glide straight into the row's root view.
 */
package top.telrenia.app.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.telrenia.app.R;

public class ImageTutorialAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageTutorialAdapter() {
        super(R.layout.image_tutorial_item_view);
    }

    @Override
    protected void convert(BaseViewHolder holder, String image) {
        Glide.with(getContext())
                .load(image)
                .into(((ImageView) holder.itemView));
    }
}
