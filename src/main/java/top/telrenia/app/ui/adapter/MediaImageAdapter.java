/*
 * Grid adapter for picked media with an optional trailing add tile: while fewer than mMaxChoose
 * items are held and isCanChoose is true, one extra position past the list end uses the add
 * layout. The list is kept by reference, so it reads whatever the caller's list holds at bind
 * time. Taps on a tile and on its delete icon go, with the holder's position, to one optional
 * listener set through setOnItemClickListener.
 */
package top.telrenia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import top.telrenia.app.R;

public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.ViewHolder> {

    /**
     * View types: TYPE_NORMAL for a media item, TYPE_ADD for the trailing add tile.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADD = 2;

    private final Context mContext;
    private final List<LocalMedia> mList;
    private final int mMaxChoose;
    private final boolean isCanChoose;

    private OnItemClickListener mOnItemClickListener;

    public MediaImageAdapter(Context mContext, List<LocalMedia> list, int mMaxChoose, boolean isCanChoose) {
        this.mContext = mContext;
        mList = list;
        this.mMaxChoose = mMaxChoose;
        this.isCanChoose = isCanChoose;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, mMaxChoose 9 and choosing allowed, position 3 is TYPE_ADD; with 9
        // items there is no add tile and every position is normal.
        if (position == mList.size()
                && mList.size() < mMaxChoose
                && isCanChoose)
            return TYPE_ADD;
        else
            return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MediaImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD)
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.media_image_item_view_add, parent, false));
        else
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.media_image_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaImageAdapter.ViewHolder holder, int position) {
        // Only normal tiles get data bound; the add tile is static.
        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            LocalMedia media = mList.get(position);
            String path;
            // Path choice: cut but not compressed uses the cut path, any compressed item uses the
            // compress path, and everything else uses the real path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getRealPath();
            }
            Glide.with(mContext).load(path).into(holder.imageItem);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile under the same condition as getItemViewType, so the count
        // and the view types agree.
        return mList.size() < mMaxChoose && isCanChoose ? mList.size() +
                1 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void onDeleteClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageItem;
        final ImageView deleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageItem = itemView.findViewById(R.id.image_item);
            // Both layouts are looked up for R.id.delete, and the listener below is attached
            // unconditionally, so each layout needs that view.
            deleteIv = itemView.findViewById(R.id.delete);
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it reflects the holder's current
                    // slot; for the add tile it equals the list size.
                    mOnItemClickListener.onItemClick(getBindingAdapterPosition(), v);
                }
            });
            deleteIv.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(getBindingAdapterPosition(), v);
                }
            });
        }
    }
}
