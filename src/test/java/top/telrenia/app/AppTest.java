package top.telrenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;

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
import top.telrenia.app.utils.UserUtils;

/**
 * Base of the app's tests: a fresh in-process stand-in server per test (the app is pointed at it
 * through the OkGo replacement's setting), and the few moves a user's device makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        Constant.isAgree = false;
        Constant.isVerify = false;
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
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (dispatcher.runningCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("the app's requests did not answer");
    }

    /** Opens the screen the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Class<A> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        A activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Signs the phone up with an SMS code on the server and keeps the login as LoginPresenter does. */
    protected LoginInfo login(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        RequestBody empty = RequestBody.create(new byte[0]);
        String url = server.baseUrl() + "/ocr-api/login/";
        http.newCall(new Request.Builder().url(url + "msg?phone=" + phone).post(empty).build()).execute().close();
        String body;
        try (okhttp3.Response response = http.newCall(new Request.Builder()
                .url(url + "code_login?phone=" + phone + "&code=" + server.lastCode(phone)).post(empty).build()).execute()) {
            body = response.body().string();
        }
        LoginInfo info = new Gson().fromJson(new Gson().fromJson(body, com.google.gson.JsonObject.class).get("data"), LoginInfo.class);
        UserUtils.getInstance().setToken(info.getToken());
        UserUtils.getInstance().setUserId(info.getId());
        UserUtils.getInstance().setTelephone(info.getPhone());
        UserUtils.getInstance().setLoginInfo(info);
        return info;
    }
}
