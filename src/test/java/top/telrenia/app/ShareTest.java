package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.wxapi.WXEntryActivity;

public class ShareTest extends AppTest {

    private static final String PHONE = "13900000011";

    private MainActivity main;

    /** WeChat installed (with the certificate the SDK checks), then the share tab. */
    private void shareTab() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        String sdk = new String(IWXAPI.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher cert = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        cert.find();
        wechat.signatures = new Signature[]{new Signature(cert.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // the picture is compressed on the spot
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.shareGift).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the task, then the share sheet's target; returns what WeChat was sent. */
    private SendMessageToWX.Req share(int task, int target) throws Exception {
        main.findViewById(task).performClick();
        ShadowDialog.getLatestDialog().findViewById(target).performClick();
        settle();
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(toWechat.getExtras());
        return req;
    }

    /** WeChat's answer to a share, handed to WXEntryActivity as WeChat sends it. */
    private void wechatAnswers() throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WECHAT_APP_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 1, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        settle();
    }

    @Test
    public void dailyShareCreditsOnce() throws Exception {
        login(PHONE);
        shareTab();
        assertEquals("剩余次数： 3 次", text(R.id.useNumber));
        assertEquals("次数+1", text(R.id.shareAddNumber));
        assertEquals("次数+2", text(R.id.inviteAddNumber));
        assertEquals("去完成", text(R.id.dayShare));

        SendMessageToWX.Req req = share(R.id.dayShare, R.id.wechatFriend);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("驾驶证【免费加分】可加6分", req.message.title);
        wechatAnswers();
        assertEquals(4, server.user(PHONE).freeNums);
        assertEquals("1/3", text(R.id.dayShare));
        assertEquals("剩余次数： 4 次", text(R.id.useNumber));
        wechatAnswers();
        assertEquals(4, server.user(PHONE).freeNums);
    }

    @Test
    public void inviteAndDoneDayDoNotCredit() throws Exception {
        login(PHONE);
        synchronized (server) {
            server.user(PHONE).shareDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            server.user(PHONE).shareCount = 3;
        }
        shareTab();
        assertEquals("明天再来", text(R.id.dayShare));

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(R.id.invite, R.id.wechatCircle).scene);
        wechatAnswers();
        assertNull(ShadowToast.getTextOfLatestToast());
        share(R.id.dayShare, R.id.wechatCircle);
        wechatAnswers();
        assertEquals("今日分享次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.user(PHONE).freeNums);
    }

    @Test
    public void loggedOutShowsRewardsAndAsksLogin() throws Exception {
        shareTab();
        assertEquals("次数+1", text(R.id.shareAddNumber));
        assertEquals("去完成", text(R.id.dayShare));
        main.findViewById(R.id.dayShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        next(LoginActivity.class);
    }
}
