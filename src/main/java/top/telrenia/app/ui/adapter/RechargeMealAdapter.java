/*
 * Lists recharge packages with their count, formatted price and per-use price, and highlights one
 * package chosen by index. checkedIndex starts at -1, so nothing is highlighted at first.
 * setCheckedIndex stores a new index and rebinds all rows, so the old highlight is cleared.
 */
package top.telrenia.app.ui.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import top.telrenia.app.R;
import top.telrenia.app.bean.RechargeMeal;
import top.telrenia.app.utils.StringUtils;

public class RechargeMealAdapter extends BaseQuickAdapter<RechargeMeal, BaseViewHolder> {

    private int checkedIndex = -1;

    public RechargeMealAdapter() {
        super(R.layout.recharge_meal_item_view);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder holder, RechargeMeal item) {
        holder.setText(R.id.times, getContext().getString(R.string.times_with_blank, item.getCount()));
        holder.setText(R.id.amount, StringUtils.moneyFormat(item.getMoney()));
        // Unit price is getMoney() divided by getCount() before formatting; for example, money 10
        // and count 5 give 2.
        holder.setText(R.id.unitPrice, getContext()
                .getString(R.string.times_unit_price_with_blank, StringUtils.moneyFormat(item.getMoney() / item.getCount())));
        // Compares against the holder's adapter position, so the highlight follows list position
        // rather than a particular RechargeMeal object.
        if (checkedIndex == holder.getBindingAdapterPosition()) {
            holder.setBackgroundResource(R.id.itemView, R.drawable.recharge_meal_checked_background);
        } else {
            holder.setBackgroundResource(R.id.itemView, R.drawable.recharge_meal_normal_background);
        }
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
        // A full refresh redraws both the previously checked row and the newly checked one.
        notifyDataSetChanged();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }
}
