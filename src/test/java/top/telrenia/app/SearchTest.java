/*
 * Runs photo search end to end under Robolectric with native graphics. A Bitmap of printed-looking
 * text is drawn, handed back as PictureSelector's result, and the app's recognition and search run
 * against the server from AppTest. Each flow passes the home button's checks first: the agreement
 * dialog, the camera and pictures permissions, login, then the free-use notice and the source
 * dialog. Results are read from the next SubjectDetailActivity, from toasts and from the latest
 * dialog's text, and the server's history and free counts confirm what was charged. It also covers
 * the feedback screen opened from a result, which carries a page screenshot, and the tutorial's
 * picture list.
 */
package top.telrenia.app;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

import top.telrenia.app.bean.Subject;
import top.telrenia.app.bean.SubjectHistory;
import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.activity.FeedbackActivity;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.RechargeActivity;
import top.telrenia.app.ui.activity.SubjectDetailActivity;
import top.telrenia.app.ui.activity.UseTutorialActivity;

/** Photo search from the home button, wrong-question feedback from its result, the picture tutorial. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends AppTest {

    /**
     * This user starts with 3 free searches, as the first test's notice reads.
     */
    private static final String PHONE = "13800000002";
    /**
     * The question is split in two so picture() draws two rows; the detail page shows them joined
     * by a space as one question.
     */
    private static final String[] QUESTION = {"What is the speed limit on an urban road", "without a centre line?"};

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    /**
     * Overloads the inherited tap with an id looked up in the most recent dialog, so each call
     * acts on whichever dialog opened last.
     */
    private static void tap(int id) throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static String shown(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The user's answer to the system's permission prompt. */
    private void answer(MainActivity a, int result) {
        // Takes the app's last permission request. Only a grant (0, PERMISSION_GRANTED) is also
        // recorded in the shadow application, so later permission checks by the app see the
        // permissions held.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (result == 0) shadowOf(app).grantPermissions(req.requestedPermissions);
        // The two equal results match the two permissions this class grants, CAMERA and
        // READ_MEDIA_IMAGES; -1 is PERMISSION_DENIED.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Black lines on white, as a photo of a printed page. */
    private static Bitmap picture(int w, int h, String... lines) {
        // Text size 40 on white; line i has its baseline at 70 + 60i, starting at x 30. The two
        // QUESTION lines therefore sit at 70 and 130, inside a 200-high picture, and a width of
        // 1300 leaves room for the longer line.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(40);
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], 30, 70 + i * 60, p);
        }
        return b;
    }

    /** Confirms the free-use notice and picks a source in the dialog that follows. */
    private static void source(int id) throws Exception {
        // pickerMayOpen() is called between closing the free-use notice and tapping a source,
        // before the source button can open the picker.
        tap(R.id.confirm);
        pickerMayOpen();
        tap(id);
    }

    private static void album(MainActivity a) throws Exception {
        tap(a.findViewById(R.id.takePhoto));
        source(R.id.openAlbum);
    }

    /**
     * Hands the picture back as PictureSelector does for a cropped album pick: the original, the
     * crop engine's cut in its Sandbox dir, and that cut as the compressed path (Luban keeps files
     * under its 100 KB as they are). No picture leaves both files empty, as a broken download.
     */
    private void pick(Bitmap b) throws Exception {
        // Fails unless the source tap started PictureSelector's activity; that start is consumed
        // here, so later checks of started activities see only what the search opens.
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        File dir = app.getExternalFilesDir("");
        File real = new File(dir, "IMG_1.png");
        File cut = new File(new File(dir, "Sandbox"), "CROP_1.jpg");
        cut.getParentFile().mkdirs();
        // With b null, both streams are opened and closed with nothing written, leaving empty
        // files at both paths.
        try (FileOutputStream o = new FileOutputStream(real)) {
            if (b != null) b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        try (FileOutputStream o = new FileOutputStream(cut)) {
            if (b != null) b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        LocalMedia m = new LocalMedia();
        m.setRealPath(real.getPath());
        m.setCutPath(cut.getPath());
        m.setCut(true);
        m.setCompressPath(cut.getPath());
        m.setCompressed(true);
        // The result goes straight to the listener the app registered in PictureSelector's shared
        // config, as the picker would call it; settle() follows before any result is read.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(m)));
        settle();
    }

    /** A logged-in user who agreed at the start and granted the camera and pictures earlier. */
    private MainActivity ready() throws Exception {
        // Constant.isAgree is a static flag set directly, skipping the agreement dialog that the
        // first test walks through.
        login(PHONE);
        Constant.isAgree = true;
        shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES);
        return home();
    }

    @Test
    public void photoOfABankQuestionOpensItsAnswers() throws Exception {
        login(PHONE);
        MainActivity a = home();
        tap(a.findViewById(R.id.takePhoto));
        // With no agreement yet, the button shows its dialog and requests no permission;
        // confirming sets the static flag.
        assertNull("the agreement comes first", shadowOf(a).getLastRequestedPermission());
        tap(R.id.confirm);
        assertTrue(Constant.isAgree);

        tap(a.findViewById(R.id.takePhoto));
        // After the grant, the free-use notice shows this user's 3 remaining searches.
        answer(a, 0);
        assertEquals("您还有 3 次免费搜题次数，本次将使用 1 次免费次数", shown(R.id.title));
        source(R.id.openAlbum);
        pick(picture(1300, 200, QUESTION));

        SubjectDetailActivity d = next(SubjectDetailActivity.class);
        assertEquals("题目： What is the speed limit on an urban road without a centre line?",
                ((TextView) d.findViewById(R.id.name)).getText().toString());
        RecyclerView answers = d.findViewById(R.id.answerRv);
        // The first of the 4 answer rows holds the matched answer's text.
        assertEquals(4, answers.getChildCount());
        assertEquals("30 km/h", ((TextView) answers.getChildAt(0).findViewById(R.id.answer)).getText().toString());
        // A successful search records one history entry on the server.
        assertEquals(1, server.historyCount(PHONE));
        // the question's picture is the one the server holds
        ImageView picture = (ImageView) ((ViewGroup) d.findViewById(R.id.imageParent)).getChildAt(0);
        // The picture loads off the main thread, so the loop sleeps 5 ms and idles the main looper
        // up to 1000 times, about 5 s, until a drawable appears.
        for (int i = 0; i < 1000 && picture.getDrawable() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0xff3366cc, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));

        // Two more searches use up the free searches, with the notice counting 2 then 1; the
        // fourth press finds none left and offers recharge, whose confirm opens RechargeActivity.
        for (int left = 2; left > 0; left--) {
            tap(a.findViewById(R.id.takePhoto));
            assertEquals("您还有 " + left + " 次免费搜题次数，本次将使用 1 次免费次数", shown(R.id.title));
            source(R.id.openAlbum);
            pick(picture(1300, 200, QUESTION));
            next(SubjectDetailActivity.class);
        }
        tap(a.findViewById(R.id.takePhoto));
        assertEquals("您的可用次数已用完，是否前往充值？", shown(R.id.title));
        tap(R.id.confirm);
        next(RechargeActivity.class);
    }

    @Test
    public void homeButtonChecksPermissionLoginAndUsesLeft() throws Exception {
        // The agreement is preset, so the first press goes straight to the permission request.
        Constant.isAgree = true;
        MainActivity a = home();
        tap(a.findViewById(R.id.takePhoto));
        // Denied: the next dialog's cancel ends with the permission-failed toast and no picker.
        answer(a, -1);
        tap(R.id.cancel);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());

        // With permissions granted but no login, the login dialog's confirm opens LoginActivity.
        shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES);
        tap(a.findViewById(R.id.takePhoto));
        assertEquals("请先登录", shown(R.id.title));
        tap(R.id.confirm);
        next(LoginActivity.class);

        login(PHONE);
        server.user(PHONE).freeNums = 0;
        // freeNums is set to 0 on the server between two logins, so the second login brings the
        // exhausted count to the app.
        login(PHONE);
        // With Constant.isVerify true, the exhausted message points to sharing and invitations
        // instead of recharge, and its confirm starts nothing. Earlier starts are cleared so the
        // null check sees only this tap.
        Constant.isVerify = true;
        shadowOf(app).clearNextStartedActivities();
        tap(a.findViewById(R.id.takePhoto));
        assertEquals("您的可用次数已用完，可通过分享和邀请好友获得免费次数", shown(R.id.title));
        tap(R.id.confirm);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cameraSourceAsksTheCameraForAPhoto() throws Exception {
        MainActivity a = ready();
        // A camera activity that resolves ACTION_IMAGE_CAPTURE is registered so the app finds a
        // camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(a.findViewById(R.id.takePhoto));
        source(R.id.openCamera);
        // The capture is started for a result and names an output location through EXTRA_OUTPUT.
        Intent photo = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        assertNotNull(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void picturesThatFindNothing() throws Exception {
        MainActivity a = ready();
        album(a);
        // Three cases are all rejected with the same size toast: a 14×14 picture, the empty files
        // from pick(null), and a 4097×20 picture. ShadowToast.reset() between them stops a stale
        // toast from passing the next check.
        pick(picture(14, 14));
        assertEquals("图片尺寸不符合要求，请重新选择", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        album(a);
        pick(null);
        assertEquals("图片尺寸不符合要求，请重新选择", ShadowToast.getTextOfLatestToast());
        // The empty-file case also leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        album(a);
        pick(picture(4097, 20));
        assertEquals("图片尺寸不符合要求，请重新选择", ShadowToast.getTextOfLatestToast());

        album(a);
        pick(picture(600, 300));
        // A blank 600×300 picture yields no text and a dialog titled in R.id.tittle; text that
        // matches no question yields the not-found dialog.
        assertEquals("未识别到文字，请重新拍摄清晰的题目", shown(R.id.tittle));
        tap(R.id.confirm);

        album(a);
        pick(picture(1300, 200, "The quick brown fox jumps over", "the lazy dog near the river bank."));
        assertEquals("未找到匹配的题目", shown(R.id.tittle));
        tap(R.id.confirm);
        // Neither failure charged a use or wrote history: the count stays 3 and history 0.
        assertEquals(3, server.user(PHONE).freeNums);
        assertEquals(0, server.historyCount(PHONE));
    }

    @Test
    public void searchFailuresShowTheirMessages() throws Exception {
        MainActivity a = ready();
        // Baidu's token service cannot be reached
        System.setProperty("stubs.server.url", "http://127.0.0.1:1");
        album(a);
        pick(picture(1300, 200, QUESTION));
        // The property points at port 1 on the loopback, where the connection fails, so the search
        // ends with the network toast.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        // The property goes back to the server so the next search reaches it. With freeNums 0 the
        // search is refused with the recharge toast and no history is written.
        System.setProperty("stubs.server.url", server.baseUrl());
        server.user(PHONE).freeNums = 0;
        album(a);
        pick(picture(1300, 200, QUESTION));
        assertEquals("剩余次数不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.historyCount(PHONE));
    }

    @Test
    public void wrongQuestionFeedbackSendsThePageScreenshot() throws Exception {
        login(PHONE);
        SubjectHistory h = new SubjectHistory();
        // The history entry is built locally from JSON with one answer, so the detail page opens
        // without a search.
        h.setQuestion(new Gson().fromJson("{name:'How many points?',answer:[{content:'12',selected:1}]}", Subject.class));
        SubjectDetailActivity.goIntent(home(), h);
        SubjectDetailActivity d = next(SubjectDetailActivity.class);
        tap(d.findViewById(R.id.menu_text));
        // The first feedback tap shows the agreement dialog and starts nothing; only after
        // confirming does a tap open FeedbackActivity.
        assertNull("the agreement comes first", shadowOf(app).getNextStartedActivity());
        tap(R.id.confirm);

        // started() supplies the intent this tap used, and recreate() rebuilds the activity, so
        // the asserts check that the screenshot survives a rebuild.
        tap(d.findViewById(R.id.menu_text));
        // the user turns the device: the screen is made anew and keeps the screenshot
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, started(FeedbackActivity.class)).setup().recreate().get();
        settle();
        // No add cell appears beside the one screenshot. The preset content is 11 characters, so
        // the counter reads 11/200.
        assertEquals("the screenshot, and no add cell", 1, ((RecyclerView) f.findViewById(R.id.mediaImageRv)).getAdapter().getItemCount());
        assertEquals("11/200", ((TextView) f.findViewById(R.id.inputLength)).getText().toString());
        tap(f.findViewById(R.id.confirm));
        settle();
        StandInServer.Feedback sent = server.feedback().get(0);
        assertEquals("该题识别有误，我要反馈", sent.content);
        byte[] image;
        // sent.images is the name the upload was stored under; it is downloaded back and decoded
        // to compare with the page.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/ocr-api/file/download?filename=" + sent.images).build()).execute()) {
            image = r.body().bytes();
        }
        Bitmap shot = BitmapFactory.decodeByteArray(image, 0, image.length);
        View page = d.findViewById(R.id.contentView);
        // The screenshot must be exactly contentView's size, so a shot of the whole window or a
        // scaled copy fails.
        assertEquals(page.getWidth(), shot.getWidth());
        assertEquals(page.getHeight(), shot.getHeight());
    }

    @Test
    public void tutorialListsTheServersPictures() throws Exception {
        tap(home().findViewById(R.id.usingTutorials));
        UseTutorialActivity t = next(UseTutorialActivity.class);
        RecyclerView list = t.findViewById(R.id.imageRv);
        // Three pictures come from the server, each given as a full download URL on the server's
        // base address.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(server.baseUrl() + "/ocr-api/file/download?filename=tutorial1.png",
                ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0));
    }
}
