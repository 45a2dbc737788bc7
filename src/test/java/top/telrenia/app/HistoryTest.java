/*
 * Tests the history tab of MainActivity against the in-process server. Each test first makes its
 * records with records(), which logs in and posts searches straight over HTTP. Only then does it
 * open the tab with historyTab(), since the list is fetched when the tab opens. The checks read
 * both the adapter's data and the server's own record count, and each tap settles so its request
 * has answered before the assertions run.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.SubjectDetailActivity;
import top.telrenia.app.ui.adapter.HistoryRecordAdapter;

public class HistoryTest extends AppTest {

    private static final String PHONE = "13900000021";
    private static final String Q1 = "What is the speed limit on an urban road without a centre line?";
    private static final String Q2 = "How many points does a driving licence have in one scoring cycle?";

    private MainActivity main;
    private RecyclerView list;

    /** Logs in and makes n records through the server's search (the last one of Q2, the rest of Q1). */
    private void records(int n) throws Exception {
        String token = login(PHONE).getToken();
        // Gives the user n free uses, one for each search below, and changes them while holding
        // the server's monitor.
        synchronized (server) {
            server.user(PHONE).freeNums = n;
        }
        OkHttpClient http = new OkHttpClient();
        for (int i = 0; i < n; i++) {
            // Only the last search is of Q2. With n = 13 the server holds twelve Q1 records and
            // one newer Q2 record, which the list shows first.
            String json = "{\"image\":\"q1.png\",\"name\":\"" + (i == n - 1 ? Q2 : Q1) + "\"}";
            http.newCall(new Request.Builder().url(server.baseUrl() + "/ocr-api/user/search").header("token", token)
                    .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
        }
    }

    private void historyTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.history));
        list = main.findViewById(R.id.historyRecordRv);
    }

    private int rows() {
        // Counts the adapter's data rather than child views, because the RecyclerView only has
        // children for the rows it has laid out.
        return ((HistoryRecordAdapter) list.getAdapter()).getData().size();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void confirm() throws Exception {
        // Taps confirm in the most recent dialog, whether that is the delete prompt or the login
        // prompt.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    @Test
    public void monthsRecordsPageOpenAndDeleteAll() throws Exception {
        records(13);
        historyTab();
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(main.findViewById(R.id.month)));
        // The first page holds twelve of the thirteen records, with the newest one, Q2, at the
        // top.
        assertEquals(12, rows());
        assertEquals(Q2, text(list.getChildAt(0).findViewById(R.id.remark)));
        assertEquals(Q1, text(list.getChildAt(1).findViewById(R.id.remark)));

        tap(list.getChildAt(0));
        assertEquals("题目： " + Q2, text(next(SubjectDetailActivity.class).findViewById(R.id.name)));

        // Scrolling to the last row loads the next page, which brings in the thirteenth record.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(13, rows());

        tap(main.findViewById(R.id.manage));
        assertEquals(View.VISIBLE, main.findViewById(R.id.deleteView).getVisibility());
        tap(main.findViewById(R.id.allCheck));
        // With every row checked, delete and its confirmation remove all records on the server and
        // empty the list, and then the edit bar hides again.
        tap(main.findViewById(R.id.delete));
        confirm();
        assertEquals(0, server.historyCount(PHONE));
        assertEquals(0, rows());
        assertEquals("暂无搜题记录", text(main.findViewById(R.id.emptyText)));
        assertEquals(View.GONE, main.findViewById(R.id.deleteView).getVisibility());
    }

    @Test
    public void monthChooserShowsThatMonth() throws Exception {
        records(1);
        historyTab();
        assertEquals(1, rows());
        tap(main.findViewById(R.id.monthView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Advances the main looper 300 ms so the dialog's pending work runs before the wheel's
        // size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the user drags the year wheel down by one row
        View wheel = dialog.findViewById(R.id.year_picker);
        // One row is taken as a fifth of the wheel's height: for a wheel 500 px high the finger
        // moves from y 250 to y 350.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + row, 0));
        // Two seconds on the looper let the wheel come to rest on the previous year before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(dialog.findViewById(R.id.confirm));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(before.getTime()), text(main.findViewById(R.id.month)));
        // All records were made this month, so the same month a year earlier shows none.
        assertEquals(0, rows());
        assertEquals("暂无搜题记录", text(main.findViewById(R.id.emptyText)));
    }

    @Test
    public void editModeChecksSingleRowsAndNeedsAChoice() throws Exception {
        records(2);
        historyTab();
        tap(main.findViewById(R.id.manage));
        // In edit mode, tapping a row opens nothing and does not check the row either, as the
        // refused delete below shows.
        tap(list.getChildAt(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(main.findViewById(R.id.delete));
        assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());
        // Only the checkbox checks a row. Deleting row 0, the newer Q2 record, leaves the Q1
        // record.
        tap(list.getChildAt(0).findViewById(R.id.checkbox));
        tap(main.findViewById(R.id.delete));
        confirm();
        assertEquals(1, server.historyCount(PHONE));
        assertEquals(1, rows());
        assertEquals(Q1, text(list.getChildAt(0).findViewById(R.id.remark)));
    }

    @Test
    public void loggedOutListIsEmptyAndEditingAsksLogin() throws Exception {
        historyTab();
        assertEquals("暂无搜题记录", text(main.findViewById(R.id.emptyText)));
        // While logged out, the manage button keeps the edit bar hidden and shows the login prompt
        // instead, and its confirm opens the login screen.
        tap(main.findViewById(R.id.manage));
        assertEquals(View.GONE, main.findViewById(R.id.deleteView).getVisibility());
        assertEquals("请先登录", text(ShadowDialog.getLatestDialog().findViewById(R.id.title)));
        confirm();
        next(LoginActivity.class);
    }
}
