/*
 * Drives the recharge screen under Robolectric against the `server` from AppTest. Each flow logs
 * in, opens RechargeActivity, taps the agreement box, a meal row and a payment view, then feeds
 * back a payment answer. WeChat answers are built as PayResp bundles and sent through the SDK's
 * MMessageActV2 to WXPayEntryActivity, so the app's own entry activity handles them. Alipay runs
 * on a real thread that the test waits for. Tests check toasts, the server's orders, the next
 * started activity and whether the recharge screen finishes, plus the record list's empty view and
 * paging.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import top.telrenia.app.ui.activity.BuyAgreementActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.activity.RechargeRecordActivity;
import top.telrenia.app.ui.activity.RechargeSuccessActivity;
import top.telrenia.app.ui.adapter.RechargeRecordAdapter;
import top.telrenia.app.utils.UserUtils;
import top.telrenia.app.wxapi.WXPayEntryActivity;

/** Recharge (meals, the checks, WeChat and Alipay answers, the paid end) and its records. */
public class RechargeTest extends AppTest {

    /**
     * Every test logs in with this number, so the use counts asserted below belong to one server
     * user: 3 before paying and 13 after a 10-use meal.
     */
    private static final String PHONE = "13800000031";

    /**
     * Reads a TextView's current text by id; a wrong id or a view that is not a TextView fails
     * with an exception rather than an assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in first so the screen loads this user's count and meals, builds the activity through
     * its start lifecycle, and calls settle() before returning because tests read the meal list
     * and count straight away.
     */
    private RechargeActivity open() throws Exception {
        login(PHONE);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        return a;
    }

    /** Agrees, picks the meal and the payment view, and pays. */
    private void pay(RechargeActivity a, int meal, int payView) throws Exception {
        // The taps come in the order the screen checks them (agreement, meal, payment), as the
        // first test shows; meal is an adapter position, so 0 is the first row, not a meal id.
        tap(a.findViewById(R.id.checkbox));
        tap(((RecyclerView) a.findViewById(R.id.rechargeMealRv)).findViewHolderForAdapterPosition(meal).itemView);
        tap(a.findViewById(payView));
        tap(a.findViewById(R.id.recharge));
        settle();
    }

    /** WeChat's answer to the pay request, sent to the app's WXPayEntryActivity as WeChat sends it. */
    private void wechatAnswers(int errCode) throws Exception {
        // errCode -2 is the SDK's user-cancel code and 0 its success code; prepayId carries the id
        // of the first order the server recorded, so the answer refers to the order the test just
        // placed.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = server.orders().get(0).id;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = b;
        // The args name this app's package and WXPayEntryActivity, so the app's real entry
        // activity receives the answer.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        next(WXPayEntryActivity.class);
    }

    @Test
    public void mealsAndTheChecksInOrderThenWechatUnpaid() throws Exception {
        RechargeActivity a = open();
        // A fresh user shows 3 uses; the meal rows are bound from the server's list, and the first
        // is 10 uses for 6.00.
        assertEquals("当前剩余次数： 3 次", text(a, R.id.useNumber));
        RecyclerView meals = a.findViewById(R.id.rechargeMealRv);
        assertEquals(3, meals.getAdapter().getItemCount());
        View first = meals.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10 次", ((TextView) first.findViewById(R.id.times)).getText().toString());
        assertEquals("6.00", ((TextView) first.findViewById(R.id.amount)).getText().toString());

        // Each tap supplies one more condition, so each toast names the next check in turn:
        // agreement, then meal, then payment method. No order exists until all three pass.
        tap(a.findViewById(R.id.recharge));
        assertEquals("请阅读并同意《购买须知》", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.checkbox));
        tap(a.findViewById(R.id.recharge));
        assertEquals("请选择充值套餐", ShadowToast.getTextOfLatestToast());
        tap(meals.findViewHolderForAdapterPosition(1).itemView);
        tap(a.findViewById(R.id.recharge));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.wechatView));
        tap(a.findViewById(R.id.recharge));
        settle();
        // Row position 1 maps to meal id 2, so the order carries the row the user tapped rather
        // than the first one.
        assertEquals(1, server.orders().size());
        assertEquals(2, server.orders().get(0).meal.get("id").getAsInt());

        // An answer of -2 leaves the order unpaid: the screen shows the failure toast, starts
        // nothing and stays open for another try.
        wechatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void alipayWithoutTheAlipayAppIsUnpaid() throws Exception {
        RechargeActivity a = open();
        // The thread snapshot taken before paying lets the loop below join only the threads this
        // payment creates.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        pay(a, 0, R.id.aliPayView);
        assertEquals(1, server.orders().size());
        // waits for the app's pay thread; with no Alipay app the SDK answers resultStatus 5000 (a
        // repeat within 3 s of boot: Robolectric's clock starts near 0), later 4000 (no network)
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default Thread- name are joined, each for up to 20 s, so a
            // hung SDK call cannot block the run indefinitely.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(20000);
        }
        // Idling the main looper delivers the pay thread's result to the UI before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPaidOrderEndsOnTheSuccessPage() throws Exception {
        login(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Entering from MainActivity's my tab keeps `main` alive, so the count it shows after
        // paying can be checked.
        tap(main.findViewById(R.id.my));
        tap(main.findViewById(R.id.recharge));
        RechargeActivity a = next(RechargeActivity.class);
        pay(a, 0, R.id.wechatView);
        // The order is marked paid on the server before the success answer arrives, so anything
        // the app checks after errCode 0 finds it paid.
        server.markLastOrderPaid();
        wechatAnswers(0);
        assertTrue(a.isFinishing());
        next(RechargeSuccessActivity.class);
        // 13 is the starting 3 plus the 10 uses of the meal at position 0, and main shows it
        // without being reopened.
        assertEquals("剩余次数： 13 次", text(main, R.id.useNumber));
    }

    @Test
    public void noticeRecordsAndLeavingAsk() throws Exception {
        RechargeActivity a = open();
        tap(a.findViewById(R.id.agreement));
        assertEquals("购买须知", text(next(BuyAgreementActivity.class), R.id.title_text));
        tap(a.findViewById(R.id.buyRecord));
        next(RechargeRecordActivity.class);

        // Back does not leave at once; it opens a confirm dialog, where cancel keeps the screen
        // and confirm finishes it.
        a.onBackPressed();
        assertEquals("确定离开充值页面吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordsArePagedAndEmptyShowsTheEmptyView() throws Exception {
        login(PHONE);
        // With no paid orders yet, this user's record list is empty and the empty view's text is
        // shown.
        RechargeRecordActivity empty = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        settle();
        assertEquals("暂无充值记录", text(empty, R.id.emptyText));

        OkHttpClient http = new OkHttpClient();
        // This makes 21 orders, one more than the first page holds, through the pay endpoint
        // directly with the logged-in token, skipping the UI; each is marked paid.
        for (int i = 0; i < 21; i++) {
            // id=1 is the meal whose record row reads 10 uses for 6.00, as asserted on the first
            // row below.
            http.newCall(new Request.Builder().url(server.baseUrl() + "/ocr-api/pay/wxpay?id=1")
                    .header("token", UserUtils.getInstance().getToken())
                    .post(RequestBody.create(new byte[0])).build()).execute().close();
            server.markLastOrderPaid();
        }
        RechargeRecordActivity a = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        settle();
        RecyclerView rv = a.findViewById(R.id.rechargeRecordRv);
        RechargeRecordAdapter records = (RechargeRecordAdapter) rv.getAdapter();
        // The first load holds 20 of the 21 records; once rows exist the empty view is not in the
        // layout, so findViewById returns null.
        assertEquals(20, records.getData().size());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("充值10次", ((TextView) row.findViewById(R.id.buyTimes)).getText().toString());
        assertEquals("￥6.00", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertNull(a.findViewById(R.id.emptyText));

        // Scrolling to the last row triggers load-more; after idling and settle(), the one
        // remaining record is appended (20 + 1 = 21) and the load-more status is End.
        rv.scrollToPosition(records.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(21, records.getData().size());
        assertEquals(LoadMoreStatus.End, records.getLoadMoreModule().getLoadMoreStatus());
    }
}
