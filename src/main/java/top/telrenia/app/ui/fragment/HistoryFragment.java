/*
 * Shows the signed-in user's history records for one chosen month as a paged list, with an edit
 * mode for selecting several rows and deleting them. The month is kept in `date` as formatted
 * text. Each fetch parses it into a year and month, adds the page number and page size, and hands
 * the map to the presenter, which answers through onGetSubjectHistorySuccess or
 * onDeleteRecordSuccess. A refresh resets the page to 1 and clears the list, while load-more
 * advances the page and appends. Login and logout arrive as sticky events on the main thread and
 * either refetch or empty the list.
 */
package top.telrenia.app.ui.fragment;

import static top.telrenia.app.event.EventName.EVENT_NAME_LOGIN;
import static top.telrenia.app.event.EventName.EVENT_NAME_LOGOUT;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.databinding.DateChooseDialogBinding;
import top.telrenia.app.databinding.EmptyViewBinding;
import top.telrenia.app.databinding.HistoryFragmentBinding;
import top.telrenia.app.ui.activity.SubjectDetailActivity;
import top.telrenia.app.ui.adapter.HistoryRecordAdapter;
import top.telrenia.app.ui.base.BaseFragment;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.ui.fragment.iview.IHistoryView;
import top.telrenia.app.ui.presenter.HistoryPresenter;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.ui.widget.recyclerview.SpacesItemDecoration;
import top.telrenia.app.utils.DateUtils;
import top.telrenia.app.utils.DisplayUtils;
import top.telrenia.app.utils.UserUtils;

public class HistoryFragment extends BaseFragment<HistoryFragmentBinding, HistoryPresenter> implements IHistoryView {
    /**
     * Its data list holds every row loaded across all pages, and each row carries its own checked
     * flag, which selection, all-check and deletion read back.
     */
    private HistoryRecordAdapter recordAdapter;

    private ApplicationDialog mChooseMonthDialog;

    /**
     * The selected month as text in the yyyyMMSdf format; it is parsed back on every fetch, so
     * anything written here must match that format.
     */
    private String date;

    /**
     * True while the delete bar is shown; item taps then do not open the detail screen.
     */
    private boolean isEditMode;
    /**
     * Whether every row is checked; the all-check button flips it, and setCheckUI recomputes it
     * from the rows.
     */
    private boolean isAllCheck = false;

    /**
     * Rows requested per page; a response shorter than this ends load-more.
     */
    private final int pageSize = 12;
    /**
     * Page index starting at 1 and sent as pageNum; refresh and logout reset it to 1.
     */
    private int page = 1;

    /**
     * Kept so the next response can remove this footer before deciding whether to add a new one.
     */
    private EmptyViewBinding emptyBinding;

    @Override
    protected void initView() {
        // Starts on the current month.
        date = DateUtils.yyyyMMSdf.format(new Date());
        binding.month.setText(date);

        binding.historyRecordRv.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new HistoryRecordAdapter();
        // Only the checkbox child toggles the row; after the flip the all-check icon is recomputed
        // so it stays in step with manual selections.
        recordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.checkbox) {
                recordAdapter.getData().get(position).setChecked(!recordAdapter.getData().get(position).isChecked());
                recordAdapter.notifyItemChanged(position);
                setCheckUI();
            }
        });
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(!isEditMode){
                SubjectDetailActivity.goIntent(mActivity, recordAdapter.getData().get(position));
            }
        });
        // Advances the page before fetching, so the next slice is appended to the list rather than
        // replacing it.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page ++;
            selectSubjectHistory();
        });
        binding.historyRecordRv.setAdapter(recordAdapter);
        // Transparent 12dp gaps between rows, including after the last row.
        binding.historyRecordRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(12f))
                .color(Color.TRANSPARENT)
                .lastLineVisible(true)
                .create());

        binding.manage.setOnClickListener(this::onClick);
        binding.delete.setOnClickListener(this::onClick);
        binding.monthView.setOnClickListener(this::onClick);
        binding.allCheck.setOnClickListener(this::onClick);

        // Applies the initial non-edit state to both the toolbar and the adapter.
        changeEditModeUI();
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.allCheck:
                // Toggles against the remembered state, not the rows: if all rows are checked, one
                // tap unchecks them all; otherwise it checks them all.
                isAllCheck = !isAllCheck;
                for (SubjectHistory subjectHistory : recordAdapter.getData()) {
                    subjectHistory.setChecked(isAllCheck);
                }
                recordAdapter.notifyDataSetChanged();
                setCheckUI();
                break;
            case R.id.delete:
                if (!UserUtils.getInstance().isLogin()) {
                    buildLoginTipDialog();
                    return;
                }
                // An empty selection stops here with a toast, so the confirm dialog does not open.
                List<SubjectHistory> records = getCheckRecord();
                if(records.isEmpty()){
                    showToast(R.string.please_choose_want_delete_record);
                    return;
                }
                OperateConfirmDialog.build(mActivity, getString(R.string.confirm_delete_checked_data), "取消", "确定", isConfirm -> {
                    if(isConfirm){
                        // The selection is collected again when the user confirms; the list
                        // checked above is not reused.
                        mPresenter.deleteHistoryRecord(getCheckRecord());
                    }
                });
                break;
            case R.id.manage:
                if (!UserUtils.getInstance().isLogin()) {
                    buildLoginTipDialog();
                    return;
                }
                // Entering or leaving edit mode leaves the rows' checked flags as they are.
                isEditMode = !isEditMode;
                changeEditModeUI();
                break;
            case R.id.monthView:
                if (!UserUtils.getInstance().isLogin()) {
                    buildLoginTipDialog();
                    return;
                }
                buildChooseMonthDialog();
                break;
        }
    }

    @Override
    protected void initTitle() {
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected HistoryPresenter getPresenter() {
        return new HistoryPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering can deliver an already posted sticky String event, so onEvent may run here;
        // the explicit call below applies the current login state either way.
        EventBus.getDefault().register(this);
        if (UserUtils.getInstance().isLogin()) {
            onEvent(EVENT_NAME_LOGIN);
        } else {
            onEvent(EVENT_NAME_LOGOUT);
        }
    }

    /**
     * Handles login state changes on the main thread; any other event string is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case EVENT_NAME_LOGIN:
                onRefresh();
                break;
            case EVENT_NAME_LOGOUT:
                page = 1;
                recordAdapter.getData().clear();
                recordAdapter.notifyDataSetChanged();
                // Passing null runs the empty-response path: load-more ends because a size of 0 is
                // below pageSize, and the cleared list gets the empty footer.
                onGetSubjectHistorySuccess(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSubjectHistorySuccess(List<SubjectHistory> list) {
        int size = 0;
        // A null list counts as zero rows and adds nothing.
        if (list != null) {
            size = list.size();
            recordAdapter.addData(list);
        }
        recordAdapter.getLoadMoreModule().loadMoreComplete();
        // Example: page 3 returns 7 rows, and 7 < 12, so load-more is marked finished. A full page
        // of 12 keeps it open, so one more request may return nothing.
        if(size < pageSize){
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        }

        // Removing the previous footer first keeps at most one empty view attached.
        if(emptyBinding != null){
            recordAdapter.removeFooterView(emptyBinding.getRoot());
        }
        // Checks the whole accumulated list, not just this response, so an empty later page does
        // not bring up the empty view.
        if(recordAdapter.getData().isEmpty()){
            emptyBinding = EmptyViewBinding.inflate(getLayoutInflater(), binding.historyRecordRv, false);
            emptyBinding.emptyIcon.setImageResource(R.mipmap.ic_recharge_record_empty);
            emptyBinding.emptyText.setText(R.string.empty_no_history_record);
            recordAdapter.addFooterView(emptyBinding.getRoot());
        }
        recordAdapter.notifyDataSetChanged();
        // Recomputes the all-check icon against the new row count.
        setCheckUI();
    }

    @Override
    public void onDeleteRecordSuccess() {
        isEditMode = false;
        changeEditModeUI();
        // After a deletion the list is reloaded from page 1 instead of having rows removed
        // locally.
        onRefresh();
    }

    private void onRefresh() {
        page = 1;
        recordAdapter.getData().clear();
        recordAdapter.notifyDataSetChanged();
        selectSubjectHistory();
    }

    /**
     * 查询历史记录
     */
    private void selectSubjectHistory() {
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing throws, the exception is printed and the calendar keeps the current date.
            calendar.setTime(Objects.requireNonNull(DateUtils.yyyyMMSdf.parse(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("year", String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar months start at zero, so March gives 2 here and is sent as 3.
        map.put("month", String.valueOf(calendar.get(Calendar.MONTH) + 1));
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectSubjectHistory(map);
    }

    /**
     * 编辑模式UI
     */
    private void changeEditModeUI() {
        if (isEditMode) {
            binding.deleteView.setVisibility(View.VISIBLE);
            binding.manage.setText(R.string.exit);
        } else {
            binding.deleteView.setVisibility(View.GONE);
            binding.manage.setText(R.string.manage);
        }

        // Passes the flag to the adapter as well as to the toolbar views.
        recordAdapter.setEditMode(isEditMode);
    }

    /**
     * 获取选中的记录
     */
    private List<SubjectHistory> getCheckRecord() {
        List<SubjectHistory> records = new ArrayList<>();
        // Keeps list order in the result.
        for (int i = 0; i < recordAdapter.getData().size(); i++) {
            if (recordAdapter.getData().get(i).isChecked()) {
                records.add(recordAdapter.getData().get(i));
            }
        }
        return records;
    }

    /**
     * 设置全选状态
     */
    private void setCheckUI() {
        // Matching counts mean all rows are checked; with an empty list 0 equals 0, so the icon
        // shows the checked image.
        isAllCheck = getCheckRecord().size() == recordAdapter.getData().size();
        if (isAllCheck) {
            binding.allCheck.setImageResource(R.mipmap.ic_history_record_checkbox_checked);
        } else {
            binding.allCheck.setImageResource(R.mipmap.ic_history_record_checkbox_normal);
        }
    }

    /**
     * 构造月份选择窗
     */
    private void buildChooseMonthDialog() {
        DateChooseDialogBinding dialogDateChooseBinding = DateChooseDialogBinding.inflate(mActivity.getLayoutInflater());
        // The dialog field is assigned below before this listener can fire, so dismiss finds it
        // set.
        dialogDateChooseBinding.confirm.setOnClickListener(v -> {
            mChooseMonthDialog.dismiss();
            date = dialogDateChooseBinding.datePicker.getDate();
            binding.month.setText(date);
            // A newly chosen month always restarts at page 1 with a cleared list.
            onRefresh();
        });
        // A new dialog is built on every open and replaces the stored one.
        mChooseMonthDialog = new ApplicationDialog.Builder(mActivity)
                .setContentView(dialogDateChooseBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
                .show();
    }
}
