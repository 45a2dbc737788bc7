package top.telrenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;
import top.telrenia.app.bean.LoginInfo;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.dialog.OperateConfirmDialog;
import top.telrenia.app.utils.UserUtils;
import top.telrenia.app.wxapi.WXEntryActivity;

/**
 * Base of the app's tests: a fresh in-process stand-in server per test (the app is pointed at it
 * through the OkGo replacement's setting), and the few moves a user's device makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts a new server, so users, codes and records never carry over between
        // tests.
        server = StandInServer.start(0);
        // These flags are static, so a test that agreed or verified would leak into the next one
        // without this reset.
        Constant.isAgree = false;
        Constant.isVerify = false;
        // OperateConfirmDialog refills its static dialog while that shows, even one an earlier test left open
        Field dialog = OperateConfirmDialog.class.getDeclaredField("dialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the bus is static: drop the subscribers of this test's screens
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the app's requests have answered and their callbacks ran. */
    protected static void settle() throws Exception {
        Field field = OkGo.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        // After 20 seconds it gives up, so a request that never answers fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling can run callbacks that start new requests, so the count is checked again
            // after idle. The wait ends only when no call is left running after an idle.
            if (dispatcher.runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            // Calls run on OkHttp's own threads, and the short sleep lets them progress without
            // spinning.
            Thread.sleep(5);
        }
        throw new AssertionError("the app's requests did not answer");
    }

    protected static void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** WeChat installed, signed with the certificate the SDK checks. */
    protected static void installWechat() throws Exception {
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package carries the very signature the SDK holds, so the SDK accepts it as WeChat.
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat hands its answer to the app's entry screen, as it would (token, checksum and the response). */
    protected static void wechatAnswers(BaseResp resp) throws Exception {
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The checksum extra is built from this content, the SDK version and the package name
        // below. All three must match what is passed to the checksum call.
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APP_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        settle();
    }

    /**
     * PictureSelector ignores a picker opened within 600 ms of the last one; its static clock
     * outlives a test while Robolectric's uptime restarts near 0.
     */
    protected static void pickerMayOpen() throws Exception {
        Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Storing a last click exactly 600 ms ago lets the next picker open. For example, an
        // uptime of 100 ms stores -500.
        last.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
    }

    /** The intent the app started last, which has to open that screen. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent means nothing was started. getNextStartedActivity also consumes the
        // intent, so each started screen can be checked only once.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return intent;
    }

    /** Opens the screen the app started last, as the system would. */
    protected static <A extends Activity> A next(Class<A> expected) throws Exception {
        // The screen is built from the started intent, so it sees the extras the app put in it.
        A activity = Robolectric.buildActivity(expected, started(expected)).setup().get();
        settle();
        return activity;
    }

    /** Signs the phone up with an SMS code on the server and keeps the login as LoginPresenter does. */
    protected LoginInfo login(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        RequestBody empty = RequestBody.create(new byte[0]);
        String url = server.baseUrl() + "/ocr-api/login/";
        // This call only makes the server send a code. Its body is not read, only closed.
        http.newCall(new Request.Builder().url(url + "msg?phone=" + phone).post(empty).build()).execute().close();
        String body;
        try (okhttp3.Response response = http.newCall(new Request.Builder()
                .url(url + "code_login?phone=" + phone + "&code=" + server.lastCode(phone)).post(empty).build()).execute()) {
            body = response.body().string();
        }
        // The code_login answer wraps the LoginInfo in a data field.
        LoginInfo info = new Gson().fromJson(new Gson().fromJson(body, com.google.gson.JsonObject.class).get("data"), LoginInfo.class);
        // Screens read the login from UserUtils, so setting it here makes them start logged in
        // without the login UI.
        UserUtils.getInstance().setToken(info.getToken());
        UserUtils.getInstance().setUserId(info.getId());
        UserUtils.getInstance().setTelephone(info.getPhone());
        UserUtils.getInstance().setLoginInfo(info);
        return info;
    }
}
