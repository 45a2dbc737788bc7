/*
 * Hosts the four main tabs as fragments in one container and switches between them when the bottom
 * navigation bar is tapped. initView builds the fragment list in a fixed order, and each position
 * in it is the tab index the bar passes in; it then checks and shows the HOME tab. showFragment
 * adds a fragment the first time it is shown and after that only hides and shows, so fragments
 * keep their state across tab switches. The activity also registers on the default EventBus and
 * asks the presenter to reload user info when a refresh-userinfo string arrives.
 */
package top.telrenia.app.ui.activity;

import static top.telrenia.app.event.EventName.EVENT_NAME_REFRESH_USERINFO;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.telrenia.app.R;
import top.telrenia.app.databinding.MainActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.fragment.HistoryFragment;
import top.telrenia.app.ui.fragment.HomeFragment;
import top.telrenia.app.ui.fragment.MyFragment;
import top.telrenia.app.ui.fragment.ShareFragment;
import top.telrenia.app.ui.presenter.MainPresenter;
import top.telrenia.app.ui.widget.navigationbar.BottomNavigationBar;

public class MainActivity extends BaseActivity<MainActivityBinding, MainPresenter> {
    /**
     * showFragment calls get on this list with the bar's index, so its order must match the bar's
     * index constants.
     */
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * Index of the tab on screen. The value -1 means none yet, so the first switch passes the
     * same-index check and has nothing to hide.
     */
    private int mCurrentIndex = -1;

    @Override
    protected void initView() {
        mFragments.add(new HomeFragment());
        mFragments.add(new HistoryFragment());
        mFragments.add(new ShareFragment());
        mFragments.add(new MyFragment());

        // Every index goes to showFragment, and returning true reports the click as handled.
        binding.bottomNavi.setOnBottomNavigationClickListener(index -> {
            showFragment(index);
            return true;
        });
        binding.bottomNavi.setChecked(BottomNavigationBar.HOME);
        // mCurrentIndex is still -1 here, so this call adds the HOME fragment without hiding
        // anything.
        showFragment(BottomNavigationBar.HOME);
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. Any String posted on the default bus arrives here, and only the
     * refresh-userinfo name triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.equals(event, EVENT_NAME_REFRESH_USERINFO)) {
            mPresenter.selectUserinfo();
        }
    }

    private void showFragment(int currentIndex) {
        // Tapping the tab already shown does nothing: no transaction is made and the status bar is
        // not touched.
        if (mCurrentIndex == currentIndex) {
            return;
        }

        // The share and my tabs get light status bar text, the others dark.
        if (currentIndex == BottomNavigationBar.MY || currentIndex == BottomNavigationBar.GIFT) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).init();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = mFragments.get(currentIndex);
        // On the first switch there is no earlier fragment to hide.
        Fragment oldFragment = mCurrentIndex != -1 ? mFragments.get(mCurrentIndex) : null;
        // A fragment that is already added is only revealed, and one not yet added goes into
        // R.id.frameLayout, so each is added at most once. Example: HOME then MY adds MyFragment
        // and hides HomeFragment; going back to HOME hides MyFragment and shows HomeFragment.
        if (currentFragment.isAdded()) {
            if (oldFragment != null) {
                fragmentTransaction.hide(oldFragment);
            }
            fragmentTransaction.show(currentFragment);
        } else {
            fragmentTransaction.add(R.id.frameLayout, currentFragment);
            if (oldFragment != null) {
                fragmentTransaction.hide(oldFragment);
            }
        }
        fragmentTransaction.show(currentFragment);
        // Lets the switch go through even after the activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        // Set only after the commit, so the same-index check compares against the last tab
        // actually switched to.
        mCurrentIndex = currentIndex;
    }
}
