/*
 * Robolectric tests of app start-up through WelcomeActivity and of the bottom bar in MainActivity.
 * A new user gets the agreement dialog, and only after it is answered does a short countdown
 * start, stepped here by advancing the main looper's clock, before MainActivity opens. The global
 * flags Constant.isAgree and Constant.isVerify record the answer and whether the installed build
 * counts as under review. A logged-in user skips the dialog.
 */
package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import top.telrenia.app.constant.Constant;
import top.telrenia.app.ui.activity.MainActivity;
import top.telrenia.app.ui.activity.WelcomeActivity;
import top.telrenia.app.ui.fragment.HistoryFragment;
import top.telrenia.app.ui.fragment.HomeFragment;
import top.telrenia.app.ui.fragment.MyFragment;
import top.telrenia.app.ui.fragment.ShareFragment;

public class StartTest extends AppTest {

    private WelcomeActivity welcome() throws Exception {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        settle();
        return a;
    }

    private static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs every delayed post that falls
        // due, which is how the tests step the countdown one second at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void newUserAnswersAgreementThenMainOpens() throws Exception {
        WelcomeActivity a = welcome();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Three idle seconds with the dialog still open start nothing, so the countdown does not
        // run before the answer.
        idle(3);
        assertNull("no countdown before the answer", shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.confirm).performClick();
        assertFalse(d.isShowing());
        assertTrue(Constant.isAgree);
        // MainActivity is not started after 1 second but is started after 2, so the launch comes
        // between one and two seconds after the answer.
        idle(1);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(1);
        next(MainActivity.class);
        assertTrue(a.isFinishing());
        assertFalse("this build (14) is older than the published 15", Constant.isVerify);
    }

    @Test
    public void refusingStillOpensMainWithoutAgreement() throws Exception {
        WelcomeActivity a = welcome();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle(2);
        next(MainActivity.class);
        assertFalse(Constant.isAgree);
    }

    @Test
    public void loggedInUserSkipsDialogAndNewerBuildIsUnderReview() throws Exception {
        login("13800000001");
        // The installed versionCode is raised to 16, above the build the other tests run as, and
        // this test expects isVerify to be true as a result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 16;
        welcome();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Constant.isAgree);
        assertTrue(Constant.isVerify);
        idle(2);
        next(MainActivity.class);
    }

    /**
     * Returns the class of the one fragment in frameLayout whose view is visible, or null if none
     * is. Added but hidden fragments are skipped, and a second visible one fails the test.
     */
    private static Class<?> shown(MainActivity a) {
        Class<?> c = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frameLayout && f.getView().getVisibility() == View.VISIBLE) {
                assertNull("one tab at a time", c);
                c = f.getClass();
            }
        }
        return c;
    }

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(HomeFragment.class, shown(a));
        // ids and tabs are parallel arrays. The order ends on home, so the loop also checks
        // returning to the first tab.
        int[] ids = {R.id.history, R.id.shareGift, R.id.my, R.id.home};
        Class<?>[] tabs = {HistoryFragment.class, ShareFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            settle();
            assertEquals(tabs[i], shown(a));
        }
    }
}
