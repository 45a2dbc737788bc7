/*
 * Robolectric tests of the share tab in MainActivity. Each test opens the tab with WeChat
 * installed, taps a task and picks a WeChat target in the share dialog, then rebuilds the
 * SendMessageToWX.Req from the intent that was started, so the test sees what the app sent. After
 * wechatAnswers feeds back a reply, the tests read the server's freeNums and the tab's labels to
 * tell whether the share earned a credit. The test server's user record is shared with the running
 * app, so a test edits it inside synchronized (server) before the activity starts.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;

public class ShareTest extends AppTest {

    private static final String PHONE = "13900000011";

    private MainActivity main;

    /** WeChat installed (with the certificate the SDK checks), then the share tab. */
    private void shareTab() throws Exception {
        installWechat();
        // the picture is compressed on the spot
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The executor override is set before the activity is built, so any task the tab starts
        // during setup already runs inline.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The shareGift bottom-bar button switches MainActivity to the share tab, as StartTest
        // also checks.
        main.findViewById(R.id.shareGift).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the task, then the share sheet's target; returns what WeChat was sent. */
    private SendMessageToWX.Req share(int task, int target) throws Exception {
        main.findViewById(task).performClick();
        // The share sheet is the latest dialog, and the target id picks the WeChat scene:
        // wechatFriend for a chat, wechatCircle for the timeline.
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        settle();
        // getNextStartedActivity removes the intent from the queue, so each share call sees only
        // the intent its own tap started.
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // fromBundle reads back the fields the app packed into the extras, so scene, title and
        // thumbData are exactly what was sent.
        req.fromBundle(toWechat.getExtras());
        return req;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dailyShareCreditsOnce() throws Exception {
        // The user starts with 3 free uses, which the first label confirms.
        login(PHONE);
        shareTab();
        assertEquals("剩余次数： 3 次", text(R.id.useNumber));
        assertEquals("次数+1", text(R.id.shareAddNumber));
        assertEquals("次数+2", text(R.id.inviteAddNumber));
        assertEquals("去完成", text(R.id.dayShare));

        SendMessageToWX.Req req = share(R.id.dayShare, R.id.wechatFriend);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("驾驶证【免费加分】可加6分", req.message.title);
        // NATIVE graphics mode on this test lets the thumbnail decode to real pixels, so its
        // colour can be checked.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        int pixel = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        assertTrue("the blue day-share picture", Color.blue(pixel) > Color.red(pixel));
        wechatAnswers(new SendMessageToWX.Resp());
        // One reply raises freeNums from 3 to 4 and moves the day task to 1/3.
        assertEquals(4, server.user(PHONE).freeNums);
        assertEquals("1/3", text(R.id.dayShare));
        assertEquals("剩余次数： 4 次", text(R.id.useNumber));
        // A second reply without a new share must not credit again, so freeNums stays at 4.
        wechatAnswers(new SendMessageToWX.Resp());
        assertEquals(4, server.user(PHONE).freeNums);
    }

    @Test
    public void inviteAndDoneDayDoNotCredit() throws Exception {
        login(PHONE);
        synchronized (server) {
            // Today's date with 3 shares marks the day task as used up, so it reads as done before
            // the tab even opens.
            server.user(PHONE).shareDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            server.user(PHONE).shareCount = 3;
        }
        shareTab();
        assertEquals("明天再来", text(R.id.dayShare));

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.invite, R.id.wechatCircle).scene);
        // An invite share earns no credit, and its reply shows no toast at all.
        wechatAnswers(new SendMessageToWX.Resp());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The day task can still be shared once it is done, but its reply only gives the used-up
        // toast, and freeNums stays at 3.
        share(R.id.dayShare, R.id.wechatCircle);
        wechatAnswers(new SendMessageToWX.Resp());
        assertEquals("今日分享次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.user(PHONE).freeNums);
    }

    @Test
    public void loggedOutShowsRewardsAndAsksLogin() throws Exception {
        // With no login, the reward labels still show their fixed values, and tapping the task
        // opens a dialog whose confirm leads to LoginActivity.
        shareTab();
        assertEquals("次数+1", text(R.id.shareAddNumber));
        assertEquals("去完成", text(R.id.dayShare));
        main.findViewById(R.id.dayShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        next(LoginActivity.class);
    }
}
