/*
 * Tests the My, History and Share tabs of MainActivity against the in-process server. tab() builds
 * one MainActivity per test on first use and afterwards only switches tabs, so the pages checked
 * in one test stay alive together and follow the same login state as it changes. started() names
 * the last started screen, pull() fires a page's refresh as a pull would, and each tap settles
 * before its results are read.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import top.telrenia.app.ui.activity.LoginActivity;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.SettingsActivity;
import top.telrenia.app.ui.adapter.HistoryRecordAdapter;
import top.telrenia.app.ui.fragment.HistoryFragment;
import top.telrenia.app.ui.fragment.MyFragment;
import top.telrenia.app.ui.fragment.ShareFragment;
import top.telrenia.app.utils.UserUtils;

public class MyTest extends AppTest {

    private static final String PHONE = "13900000031";

    private MainActivity main;

    private View tab(int id, Class<? extends Fragment> page) throws Exception {
        // Built once per test; later calls reuse it, and each call returns the view of the first
        // fragment of the requested type.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        }
        tap(main.findViewById(id));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as the dialer's, are named by action and data, for
        // example the dial action followed by its tel: URI.
        return intent.getComponent() == null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getClassName();
    }

    /** A pull on the page, as SwipeRefreshLayout reports it when the spinner settles. */
    private static void pull(View page) throws Exception {
        // Calls the refresh listener that SwipeRefreshLayout keeps in a private field, skipping
        // the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.refreshLayout))).onRefresh();
        settle();
    }

    private static void confirm() throws Exception {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    @Test
    public void refreshDialAndUpdate() throws Exception {
        login(PHONE);
        View my = tab(R.id.my, MyFragment.class);
        assertEquals(PHONE, text(my, R.id.telephone));
        assertEquals("剩余次数： 3 次", text(my, R.id.useNumber));
        // The server offers a newer version, so the update entry is shown.
        assertEquals(View.VISIBLE, my.findViewById(R.id.newVersion).getVisibility());
        assertEquals("发现新版本", text(my, R.id.versionName));

        // Free uses changed on the server only appear after a pull reloads the user.
        synchronized (server) {
            server.user(PHONE).freeNums = 9;
        }
        pull(my);
        assertEquals("剩余次数： 9 次", text(my, R.id.useNumber));

        // Contact service asks for confirmation and then starts the dialer with the service
        // number.
        tap(my.findViewById(R.id.contactService));
        confirm();
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", started());

        tap(my.findViewById(R.id.update));
        // The update dialog shows the release notes. Accepting it downloads the package into the
        // app's files folder, named after the app with a _15 suffix, and starts the installer on
        // that file.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Settles again so that work started by the download's answer also runs.
        settle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), main.getString(R.string.app_name) + "_15.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("placeholder APK of the update stand-in\n", new String(Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        View my = tab(R.id.my, MyFragment.class);
        assertEquals(View.VISIBLE, my.findViewById(R.id.goLogin).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.infoView).getVisibility());
        // While logged out, pull to refresh is turned off.
        assertFalse(my.findViewById(R.id.refreshLayout).isEnabled());
        // Recharge and feedback both need a login: each shows the prompt, whose confirm opens the
        // login screen.
        for (int entry : new int[]{R.id.recharge, R.id.feedback}) {
            tap(my.findViewById(entry));
            assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
            confirm();
            assertEquals(LoginActivity.class.getName(), started());
        }
        // Settings opens even while logged out.
        tap(my.findViewById(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), started());
    }

    @Test
    public void expiredTokenAsksLoginAndEmptiesPages() throws Exception {
        String token = login(PHONE).getToken();
        // One search over HTTP leaves one history record and two of the three uses.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/ocr-api/user/search").header("token", token)
                .post(RequestBody.create("{\"image\":\"q2.png\",\"name\":\"How many points does a driving licence have in one scoring cycle?\"}",
                        MediaType.get("application/json"))).build()).execute().close();
        RecyclerView history = tab(R.id.history, HistoryFragment.class).findViewById(R.id.historyRecordRv);
        assertEquals(1, ((HistoryRecordAdapter) history.getAdapter()).getData().size());
        View share = tab(R.id.shareGift, ShareFragment.class);
        assertEquals("剩余次数： 2 次", text(share, R.id.useNumber));
        View my = tab(R.id.my, MyFragment.class);

        // Once the token expires on the server, the next pull logs the device out, and the open
        // pages fall back: the My page shows its login entry and the Share page shows zero uses.
        server.expireToken(PHONE);
        pull(my);
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals(View.VISIBLE, my.findViewById(R.id.goLogin).getVisibility());
        assertEquals("剩余次数： 0 次", text(share, R.id.useNumber));
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        View go = expired.findViewById(R.id.confirm);
        // The expiry message is the first child of the layout that holds the confirm button.
        assertEquals("登录已失效，请重新登录", ((TextView) ((ViewGroup) go.getParent()).getChildAt(0)).getText().toString());
        confirm();
        next(LoginActivity.class);
        // After the login screen opens, the history page is empty and its records are no longer
        // shown.
        assertEquals("暂无搜题记录", text(tab(R.id.history, HistoryFragment.class), R.id.emptyText));
    }
}
