/*
 * Tests logging in and out across LoginActivity, BindPhoneActivity, ForgetPasswordActivity,
 * SettingsActivity and the My page of MainActivity, against the in-process server. Text is set
 * straight into fields. Each click is followed by settle, so the request it sent has answered and
 * its callback has run before toasts, finishing screens and the token kept by UserUtils are
 * checked. SMS codes are read back from the server after a code request. WeChat is played by
 * installWechat and wechatAnswers, which hand a SendAuth.Resp to the app's WeChat entry screen.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.activity.BindPhoneActivity;
import top.telrenia.app.ui.activity.ForgetPasswordActivity;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.SettingsActivity;
import top.telrenia.app.ui.fragment.MyFragment;
import top.telrenia.app.utils.UserUtils;

public class LoginTest extends AppTest {

    private static final String PHONE = "13900000001";
    private static final String WECHAT = "com.tencent.mm";

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The login screen of a user who agreed on the welcome screen and ticks the checkbox. */
    private static LoginActivity loginScreen() throws Exception {
        // AppTest resets isAgree to false before each test. Setting it here keeps the agreement
        // dialog away, and the click ticks the agreement checkbox.
        Constant.isAgree = true;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.checkbox);
        return a;
    }

    /** Types the phone, asks for a code and types the code the server sent. */
    private void code(Activity a, String phone) throws Exception {
        // The code has to be requested before lastCode is read, because the server makes it on
        // that request; click settles, so the code exists by then.
        type(a, R.id.telephone, phone);
        click(a, R.id.getCode);
        type(a, R.id.verifyCode, server.lastCode(phone));
    }

    /** A signed-up user that is logged out on this device. */
    private void loggedOutUser() throws Exception {
        // Signs the user up over HTTP, then logs out on the device only, so the account stays on
        // the server.
        login(PHONE);
        UserUtils.getInstance().logout();
    }

    private static MainActivity main() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, R.id.my);
        return m;
    }

    private static View myPage(MainActivity m) {
        // Returns the view of the first MyFragment found, and fails the test when the activity
        // holds none.
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no my page");
    }

    /**
     * errCode 0 is a granted login that carries its code; -2 is the cancel used below, with no
     * code.
     */
    private static void wechatAnswers(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wechatAnswers(resp);
    }

    @Test
    public void smsCodeLoginShowsUserAndUsesOnMyPage() throws Exception {
        MainActivity m = main();
        click(m, R.id.goLogin);
        LoginActivity a = next(LoginActivity.class);
        // The flag still counts when set after the screen opened, because the agreement is checked
        // when an action is tried.
        Constant.isAgree = true; // agreed on the welcome screen
        click(a, R.id.checkbox);
        click(a, R.id.verifyCodeLoginView);
        // Without a phone number, the code request is refused with a toast.
        click(a, R.id.getCode);
        assertToast("请输入手机号");
        code(a, PHONE);
        TextView get = a.findViewById(R.id.getCode);
        // While the countdown runs, the button is disabled and shows a number of seconds followed
        // by 秒后重发.
        assertFalse(get.isEnabled());
        assertTrue(get.getText().toString().matches("\\d+ 秒后重发"));
        click(a, R.id.login);
        assertToast("登录成功");
        assertTrue(a.isFinishing());
        View my = myPage(m);
        assertEquals(View.VISIBLE, my.findViewById(R.id.infoView).getVisibility());
        assertEquals(PHONE, text(my, R.id.telephone));
        // A new account starts with three uses.
        assertEquals("剩余次数： 3 次", text(my, R.id.useNumber));
    }

    @Test
    public void passwordLoginRefusesWrongPasswordThenLogsIn() throws Exception {
        loggedOutUser();
        // The password is set on the server directly, so only the login screen's side is
        // exercised.
        server.user(PHONE).password = "pass123";
        LoginActivity a = loginScreen();
        type(a, R.id.telephone, PHONE);
        type(a, R.id.password, "pass12");
        click(a, R.id.login);
        assertToast("手机号或密码错误");
        assertFalse(a.isFinishing() || UserUtils.getInstance().isLogin());
        type(a, R.id.password, "pass123");
        click(a, R.id.login);
        assertToast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals(server.user(PHONE).token, UserUtils.getInstance().getToken());
    }

    @Test
    public void wechatLoginOfUnboundAccountBindsPhone() throws Exception {
        installWechat();
        LoginActivity a = loginScreen();
        click(a, R.id.wechatLogin);
        // The login request goes out as an activity start into WeChat's package.
        assertEquals(WECHAT, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        // The server turns code c1 into the open id wx-open-c1, which no account holds yet, so the
        // app asks for a phone to bind.
        wechatAnswers(0, "c1");
        BindPhoneActivity b = next(BindPhoneActivity.class);
        code(b, PHONE);
        click(b, R.id.confirm);
        assertToast("手机号绑定成功");
        // Binding logs the user in and closes both the bind screen and the login screen under it.
        assertTrue(b.isFinishing() && a.isFinishing());
        assertEquals("wx-open-c1", server.user(PHONE).openId);
        assertEquals(server.user(PHONE).token, UserUtils.getInstance().getToken());
    }

    @Test
    public void resetPasswordFromLoginScreenAndFromSettings() throws Exception {
        loggedOutUser();
        // The forgotten-password route works while logged out: code, new password, submit, and the
        // server keeps the new password.
        click(loginScreen(), R.id.forgetPassword);
        ForgetPasswordActivity f = next(ForgetPasswordActivity.class);
        code(f, PHONE);
        type(f, R.id.password, "first1");
        click(f, R.id.submit);
        assertToast("操作成功");
        assertTrue(f.isFinishing());
        assertEquals("first1", server.user(PHONE).password);

        login(PHONE);
        click(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.updatePassword);
        f = next(ForgetPasswordActivity.class);
        // When logged in, the reset screen comes from Settings with the user's phone filled in and
        // locked, so only the code is asked for.
        assertEquals(PHONE, text(f.getWindow().getDecorView(), R.id.telephone));
        assertFalse(f.findViewById(R.id.telephone).isEnabled());
        click(f, R.id.getCode);
        type(f, R.id.verifyCode, server.lastCode(PHONE));
        type(f, R.id.password, "second2");
        click(f, R.id.submit);
        assertTrue(f.isFinishing());
        assertEquals("second2", server.user(PHONE).password);
    }

    @Test
    public void resetScreenClosedBeforeTheCodeAnswers() throws Exception {
        loggedOutUser();
        // closed while the answer is on its way: the loading goes with it
        ActivityController<ForgetPasswordActivity> c = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        type(c.get(), R.id.telephone, PHONE);
        c.get().findViewById(R.id.getCode).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        c.get().finish();
        settle();
        assertFalse(loading.isShowing());
        // The first screen is destroyed only after the loading check, so the dismissal came from
        // finishing alone.
        c.pause().stop().destroy();
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(f, R.id.telephone, PHONE);
        // A later screen's request must open a new loading dialog rather than reuse the old one,
        // and it then gets its countdown.
        f.findViewById(R.id.getCode).performClick();
        assertNotSame("the next request shows its own loading", loading, ShadowDialog.getLatestDialog());
        settle();
        assertFalse(f.findViewById(R.id.getCode).isEnabled());

        // gone before the answer: the answer starts no countdown, and nothing fails
        c = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        type(c.get(), R.id.telephone, PHONE);
        c.get().findViewById(R.id.getCode).performClick();
        c.get().finish();
        c.pause().stop().destroy();
        settle();
        assertEquals("获取验证码", text(c.get().getWindow().getDecorView(), R.id.getCode));
    }

    @Test
    public void loginScreenChecksAgreementsAndFields() throws Exception {
        // A fresh screen with isAgree false shows the agreement dialog on login. Cancel keeps the
        // flag false and shows a toast; confirm sets the flag.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.login);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertToast("您已拒绝平台协议，不能为您提供完整功能");
        assertFalse(Constant.isAgree);
        click(a, R.id.login);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(Constant.isAgree);
        click(a, R.id.login);
        assertToast("请输入手机号");
        type(a, R.id.telephone, PHONE);
        click(a, R.id.login);
        assertToast("请输入登录密码");
        // The box is ticked at this point, so this click clears it, and both login routes are
        // refused until it is ticked again.
        click(a, R.id.checkbox);
        click(a, R.id.login);
        assertToast("请先阅读并同意《用户协议》和《隐私政策》");
        click(a, R.id.wechatLogin);
        assertToast("请先阅读并同意《用户协议》和《隐私政策》");
        click(a, R.id.checkbox);
        click(a, R.id.wechatLogin);
        // With the box ticked, WeChat login is still refused, because no WeChat is installed in
        // this test.
        assertToast("请先安装微信");
    }

    @Test
    public void wrongCodeIsRefusedAndCountdownEnds() throws Exception {
        LoginActivity a = loginScreen();
        click(a, R.id.verifyCodeLoginView);
        type(a, R.id.telephone, PHONE);
        click(a, R.id.login);
        assertToast("请输入验证码");
        click(a, R.id.getCode);
        // Sixty seconds on the main looper run the whole countdown, after which the button is
        // enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TextView get = a.findViewById(R.id.getCode);
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());
        // Picks a six-digit code that is sure to differ from the one the server sent.
        String wrong = server.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        type(a, R.id.verifyCode, wrong);
        click(a, R.id.login);
        assertToast("验证码错误");
        assertFalse(a.isFinishing() || UserUtils.getInstance().isLogin());
    }

    @Test
    public void wechatBoundAccountLogsInDirectlyAndBindNeedsRightCode() throws Exception {
        installWechat();
        loggedOutUser();
        // Binds the account to the open id that the server gives for code c2.
        server.user(PHONE).openId = "wx-open-c2";
        LoginActivity a = loginScreen();
        // Nothing opens and the login screen stays.
        wechatAnswers(-2, null); // the user cancels in WeChat
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // Code c3 maps to an unbound open id, so the bind screen opens; there a made-up code is
        // refused and nobody is logged in.
        wechatAnswers(0, "c3");
        BindPhoneActivity b = next(BindPhoneActivity.class);
        type(b, R.id.telephone, PHONE);
        type(b, R.id.verifyCode, "123456");
        click(b, R.id.confirm);
        assertToast("验证码错误");
        assertFalse(b.isFinishing() || UserUtils.getInstance().isLogin());
        // Code c2 matches the bound account, so the login goes through without binding and the
        // login screen closes.
        wechatAnswers(0, "c2");
        assertToast("登录成功");
        assertTrue(a.isFinishing());
        assertEquals(server.user(PHONE).token, UserUtils.getInstance().getToken());
    }

    @Test
    public void loginSurvivesRestartAndLogoutClearsIt() throws Exception {
        LoginActivity a = loginScreen();
        click(a, R.id.verifyCodeLoginView);
        code(a, PHONE);
        click(a, R.id.login);
        // Rebuilding UserUtils reads the login back from what it kept, so the My page still shows
        // the phone.
        UserUtils.init(RuntimeEnvironment.getApplication()); // the app restarts
        MainActivity m = main();
        assertEquals(PHONE, text(myPage(m), R.id.telephone));
        click(m, R.id.settings);
        SettingsActivity s = next(SettingsActivity.class);
        click(s, R.id.logout);
        // Confirming the logout closes Settings, and the My page goes back to its login entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(s.isFinishing());
        assertEquals(View.VISIBLE, myPage(m).findViewById(R.id.goLogin).getVisibility());
        UserUtils.init(RuntimeEnvironment.getApplication());
        assertFalse(UserUtils.getInstance().isLogin());
    }
}
