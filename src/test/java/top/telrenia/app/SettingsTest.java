/*
 * Exercises the screens reached from the my page: feedback, settings, changing the phone number
 * and cancelling the account, each opened after login(). Picking images goes through
 * grantAndPick(), which grants the permissions, answers the app's request and feeds the chosen
 * LocalMedia to PictureSelector's result listener. What the app sent is checked on the server:
 * feedback entries, stored file bytes downloaded by name, the user's avatar, codes and records.
 * What the user sees is checked through toasts, dialog titles, view text and visibility. Several
 * flows also assert the login state in UserUtils and the next started activity.
 */
package top.telrenia.app;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import top.telrenia.app.ui.activity.CancelAccountActivity;
import top.telrenia.app.ui.activity.ChangeTelephoneActivity;
import top.telrenia.app.ui.activity.FeedbackActivity;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.SettingsActivity;
import top.telrenia.app.ui.activity.WebViewActivity;
import top.telrenia.app.utils.UserUtils;

/** The my page's own screens: feedback, settings, change phone, cancel account. */
public class SettingsTest extends AppTest {

    /**
     * NEW_PHONE is unregistered before the change test; the refusal test registers 13800000043
     * separately to reach the taken-number case.
     */
    private static final String PHONE = "13800000041";
    private static final String NEW_PHONE = "13800000042";

    /**
     * Sets text directly, as if typed; TextWatchers such as the length counter still run on
     * setText.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    private static void dialogTap(int id) throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Builds the activity through its start lifecycle and calls settle() before returning, since
     * tests read server-filled text such as the phone number right after.
     */
    private static <A extends Activity> A open(Class<A> c) throws Exception {
        A a = Robolectric.buildActivity(c).setup().get();
        settle();
        return a;
    }

    /**
     * The content is the file's whole body, so stored() can compare bytes to tell which file was
     * uploaded.
     */
    private static File file(String name, String content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), name);
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    /**
     * Only the real path is set, so the upload has no cut or compressed path to choose from.
     */
    private static LocalMedia media(File f) {
        LocalMedia m = new LocalMedia();
        m.setRealPath(f.getPath());
        return m;
    }

    /** The user grants the camera and pictures; PictureSelector opens and hands back its picks. */
    private static void grantAndPick(Activity a, LocalMedia... picked) throws Exception {
        shadowOf(a.getApplication()).grantPermissions(CAMERA, READ_MEDIA_IMAGES);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        pickerMayOpen();
        // new int[length] is all zeros, which is PERMISSION_GRANTED for every requested
        // permission, matching the grant just made.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        // The grant must open PictureSelector; that start is consumed, and the picks are then
        // delivered through the listener the app registered.
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (LocalMedia m : picked) result.add(m);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bytes the server keeps under that name. */
    private byte[] stored(String name) throws Exception {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/ocr-api/file/download?filename=" + name).build()).execute()) {
            return r.body().bytes();
        }
    }

    @Test
    public void feedbackWithImagesUploadsEachAndSendsTheirNames() throws Exception {
        login(PHONE);
        FeedbackActivity a = open(FeedbackActivity.class);
        assertEquals(PHONE, text(a, R.id.telephone));
        RecyclerView rv = a.findViewById(R.id.mediaImageRv);
        // Position 0 is the add cell while nothing is picked.
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        grantAndPick(a, media(file("a.png", "picture a")), media(file("b.png", "picture b")), media(file("c.png", "picture c")));
        // Three picks plus the add cell make 4 items. Deleting the row at position 1 (b.png)
        // leaves a, c and the add cell.
        assertEquals(4, rv.getAdapter().getItemCount());
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        assertEquals(3, rv.getAdapter().getItemCount());

        type(a, R.id.feedbackContent, "识别太慢");
        // The counter is the content's length: 4 characters of the 200 allowed.
        assertEquals("4/200", text(a, R.id.inputLength));
        tap(a.findViewById(R.id.confirm));
        settle();
        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(1, server.feedback().size());
        assertEquals("识别太慢", server.feedback().get(0).content);
        assertEquals(PHONE, server.feedback().get(0).phone);
        // The server receives the uploaded names joined by commas, in the order left after the
        // delete, so a's bytes and then c's come back.
        String[] names = server.feedback().get(0).images.split(",");
        assertEquals(2, names.length);
        assertArrayEquals("picture a".getBytes(), stored(names[0]));
        assertArrayEquals("picture c".getBytes(), stored(names[1]));
    }

    @Test
    public void feedbackNeedsPhoneThenContentAndGoesWithoutImages() throws Exception {
        login(PHONE);
        FeedbackActivity a = open(FeedbackActivity.class);
        // A blank-only phone counts as missing. Checks run phone first, then content, and no
        // feedback reaches the server until both pass.
        type(a, R.id.telephone, " ");
        tap(a.findViewById(R.id.confirm));
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.telephone, "13900000000");
        tap(a.findViewById(R.id.confirm));
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedback().isEmpty());
        type(a, R.id.feedbackContent, "很好用");
        tap(a.findViewById(R.id.confirm));
        settle();
        assertEquals("反馈成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
        // The typed phone replaces the account's, and with no pictures the feedback has no images
        // value.
        assertEquals("13900000000", server.feedback().get(0).phone);
        assertNull(server.feedback().get(0).images);
    }

    @Test
    public void settingsChangeTheAvatarClearTheCacheAndOpenTheAgreements() throws Exception {
        login(PHONE);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // 2048 bytes in the cache dir show as 2.00K; clearing deletes the file and shows 0KB.
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity a = open(SettingsActivity.class);

        tap(a.findViewById(R.id.updateAvatar));
        LocalMedia m = media(file("photo.png", "the whole photo"));
        // Only the cut is uploaded: the server's avatar name downloads to the cut's bytes, not the
        // whole photo's.
        m.setCutPath(file("CROP_1.jpg", "the square cut").getPath());
        m.setCut(true);
        grantAndPick(a, m);
        settle();
        assertArrayEquals("the square cut".getBytes(), stored(server.user(PHONE).avatar));

        assertEquals("2.00K", text(a, R.id.cacheSize));
        tap(a.findViewById(R.id.clearCache));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(a, R.id.cacheSize));
        assertFalse(cached.exists());

        tap(a.findViewById(R.id.userAgreement));
        WebViewActivity w = next(WebViewActivity.class);
        assertEquals("用户协议", text(w, R.id.title_text));
        // Each agreement item opens WebViewActivity with its own title and page URL.
        assertEquals("https://www.app.example/agreement.html", shadowOf(w.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
        tap(a.findViewById(R.id.privateAgreement));
        w = next(WebViewActivity.class);
        assertEquals("隐私政策", text(w, R.id.title_text));
        assertEquals("https://www.app.example/privacy_policy.html", shadowOf(w.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void logoutOnlyAfterConfirmingAndLoggedOutSettingsHideIt() throws Exception {
        login(PHONE);
        SettingsActivity a = open(SettingsActivity.class);
        // Logout asks first: cancel keeps the login, while confirm ends it and finishes the
        // screen.
        tap(a.findViewById(R.id.logout));
        assertEquals("确定退出登录吗？", dialogTitle());
        dialogTap(R.id.cancel);
        assertTrue(UserUtils.getInstance().isLogin());
        tap(a.findViewById(R.id.logout));
        dialogTap(R.id.confirm);
        assertFalse(UserUtils.getInstance().isLogin());
        assertTrue(a.isFinishing());

        // Opened while logged out, settings hide the login-only view and the logout button.
        SettingsActivity out = open(SettingsActivity.class);
        assertEquals(View.GONE, out.findViewById(R.id.loginView).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void changePhoneSendsTheCodeToTheNewNumberAndEndsOnLogin() throws Exception {
        // login() returns the user, whose id is kept to prove the change moves the same account to
        // the new number.
        int id = login(PHONE).getId();
        ChangeTelephoneActivity a = open(ChangeTelephoneActivity.class);
        assertEquals(PHONE, text(a, R.id.telephone));
        type(a, R.id.newTelephone, NEW_PHONE);
        tap(a.findViewById(R.id.getCode));
        settle();
        // The code goes only to the new number, and the get-code button stays disabled while its
        // countdown runs.
        assertNotNull(server.lastCode(NEW_PHONE));
        assertNull(server.lastCode(PHONE));
        assertFalse(a.findViewById(R.id.getCode).isEnabled());
        type(a, R.id.verifyCode, server.lastCode(NEW_PHONE));
        tap(a.findViewById(R.id.submit));
        settle();
        assertEquals("手机号修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(id, server.user(NEW_PHONE).id);
        // The old number no longer exists on the server, the app is logged out and the login
        // screen opens.
        assertNull(server.user(PHONE));
        assertFalse(UserUtils.getInstance().isLogin());
        next(LoginActivity.class);
    }

    @Test
    public void changePhoneRefusals() throws Exception {
        // Registers 13800000043 so it is taken later, then logs in as PHONE, whose session the
        // rest of the test uses.
        login("13800000043");
        login(PHONE);
        ChangeTelephoneActivity a = open(ChangeTelephoneActivity.class);
        // Refusals come in order: both buttons need the new number first, then submit also needs
        // the code.
        tap(a.findViewById(R.id.getCode));
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.submit));
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.newTelephone, NEW_PHONE);
        tap(a.findViewById(R.id.submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.getCode));
        settle();
        assertTrue(text(a, R.id.getCode).matches("\\d+ 秒后重发"));
        // Idling the main looper for 60 s runs the whole countdown, after which the button is
        // enabled again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(a.findViewById(R.id.getCode).isEnabled());
        assertEquals("获取验证码", text(a, R.id.getCode));

        // Picks whichever of the two six-digit codes differs from the one sent, so the entered
        // code is always wrong.
        type(a, R.id.verifyCode, "000000".equals(server.lastCode(NEW_PHONE)) ? "111111" : "000000");
        tap(a.findViewById(R.id.submit));
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With a taken number the change is refused, and PHONE stays the logged-in account.
        type(a, R.id.newTelephone, "13800000043");
        tap(a.findViewById(R.id.submit));
        settle();
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, server.user(PHONE).phone);
        assertTrue(UserUtils.getInstance().isLogin());
    }

    @Test
    public void cancelAccountAfterConfirmingEndsLoggedOutOnMain() throws Exception {
        login(PHONE);
        CancelAccountActivity a = open(CancelAccountActivity.class);
        // Cancelling the dialog keeps the account. Confirming deletes it on the server, logs out,
        // finishes the screen and opens MainActivity.
        tap(a.findViewById(R.id.cancelAccount));
        assertEquals("确定注销您的账号吗？", dialogTitle());
        dialogTap(R.id.cancel);
        settle();
        assertNotNull(server.user(PHONE));
        tap(a.findViewById(R.id.cancelAccount));
        dialogTap(R.id.confirm);
        settle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(PHONE));
        assertFalse(UserUtils.getInstance().isLogin());
        assertTrue(a.isFinishing());
        next(MainActivity.class);
    }
}
