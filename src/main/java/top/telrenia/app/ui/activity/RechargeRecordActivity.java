/*
 * Lists the user's recharge records page by page. loadData asks the presenter for page 1 with 20
 * rows, and each load-more callback moves page on by one and asks again with the same size.
 * onGetRechargeRecordSuccess appends each page and ends load-more when a page comes back shorter
 * than pageSize. It also shows an empty-state footer while the whole list is still empty.
 */
package top.telrenia.app.ui.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.telrenia.app.R;
import top.telrenia.app.bean.RechargeRecord;
import top.telrenia.app.databinding.EmptyViewBinding;
import top.telrenia.app.databinding.RechargeRecordActivityBinding;
import top.telrenia.app.ui.activity.ivew.IRechargeRecordView;
import top.telrenia.app.ui.adapter.RechargeRecordAdapter;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.presenter.RechargeRecordPresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;
import top.telrenia.app.ui.widget.recyclerview.SpacesItemDecoration;
import top.telrenia.app.utils.DisplayUtils;

public class RechargeRecordActivity extends BaseActivity<RechargeRecordActivityBinding, RechargeRecordPresenter>
        implements IRechargeRecordView {
    private RechargeRecordAdapter recordAdapter;
    private EmptyViewBinding emptyBinding;
    /**
     * A 1-based page number sent as pageNum. It is only ever incremented.
     */
    private int page = 1;
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.rechargeRecordRv.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RechargeRecordAdapter();
        // Increments before requesting, so the first load-more asks for page 2.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            selectRechargeRecord();
        });
        binding.rechargeRecordRv.setAdapter(recordAdapter);
        binding.rechargeRecordRv.addItemDecoration(
                new SpacesItemDecoration.Builder(this)
                        .thickness(DisplayUtils.dp2px(0.6f))
                        .color(ContextCompat.getColor(this, R.color.color_dddddd))
                        .create());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle(R.string.recharge_record).showBottomShadow(View.VISIBLE).builder();
    }

    @Override
    protected RechargeRecordPresenter getPresenter() {
        return new RechargeRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        selectRechargeRecord();
    }

    @Override
    public void onGetRechargeRecordSuccess(List<RechargeRecord> rechargeRecords) {
        // A null list counts as zero rows, which ends load-more.
        int size = 0;
        if (rechargeRecords != null) {
            size = rechargeRecords.size();
            recordAdapter.addData(rechargeRecords);
        }
        recordAdapter.notifyDataSetChanged();

        // A page shorter than pageSize is taken as the last one. With pageSize 20, a page of 20
        // rows keeps load-more on and a page of 7 ends it. A full final page costs one more
        // request, which returns fewer rows.
        if (size < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The old empty footer is removed before the check below, so at most one is attached, and
        // it goes away once rows exist.
        if (emptyBinding != null) {
            recordAdapter.removeFooterView(emptyBinding.getRoot());
        }

        if (recordAdapter.getData().size() == 0) {
            emptyBinding = EmptyViewBinding.inflate(getLayoutInflater(), binding.rechargeRecordRv, false);
            emptyBinding.emptyIcon.setImageResource(R.mipmap.ic_recharge_record_empty);
            emptyBinding.emptyText.setText(R.string.empty_no_recharge_record);
            recordAdapter.addFooterView(emptyBinding.getRoot());
        }
    }

    private void selectRechargeRecord() {
        // Both values are sent as strings.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectRechargeRecord(params);
    }
}
