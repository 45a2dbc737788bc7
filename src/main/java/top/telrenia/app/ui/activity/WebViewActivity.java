/*
 * Opens a page in an in-app WebView with a title passed alongside the URL. getIntentData rejects
 * an empty URL and adds a scheme when one is missing, initView configures the view and attaches
 * the clients, and loadData loads the URL. The chrome client drives a progress bar, the back key
 * walks the page history before leaving, and onDestroy tears the WebView down.
 */
package top.telrenia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import top.telrenia.app.R;
import top.telrenia.app.databinding.WebViewActivityBinding;
import top.telrenia.app.ui.base.BaseActivity;
import top.telrenia.app.ui.base.presenter.BasePresenter;
import top.telrenia.app.ui.widget.navigation.NavigationBar;

public class WebViewActivity extends BaseActivity<WebViewActivityBinding, BasePresenter> {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    public static void goIntent(@NonNull Context context, String title, String url) {
        final Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    private String title;
    private String url;// 记录页面链接

    @Override
    protected boolean getIntentData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) {
            this.showToast(R.string.empty_params);
            this.finish();
            return false;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Returns true directly rather than the base class's result.
        return true;
    }

    @Override
    protected void initView() {
        // 获取webview设置属性
        WebSettings webSettings = binding.webView.getSettings();
        // 设置与JS交互的权限
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fits the page to the screen width, and single-column
        // layout reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);// 可以缩放
        webSettings.setTextSize(WebSettings.TextSize.LARGER);

        //设置WebChromeClient类
        binding.webView.setWebChromeClient(webChromeClient);
        //设置WebViewClient类
        binding.webView.setWebViewClient(new WebViewClient() {
            // The url parameter here is the clicked link, not the field; returning true keeps
            // navigation inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中打开链接
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The title extra is not checked, so it may be null.
        new NavigationBar.Builder(this).setTitle(title).showBottomShadow(View.VISIBLE).builder();
    }

    @Override
    protected void loadData() {
        binding.webView.loadUrl(url);
    }

    /**
     * As a field initializer it already exists when initView installs it, even though it is
     * declared further down.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden with INVISIBLE, which keeps its layout space; any lower
            // value shows it again and sets the progress.
            if (newProgress == 100) {
                //加载完毕进度条消失
                binding.progress.setVisibility(View.INVISIBLE);
            } else {
                //更新进度
                if (View.INVISIBLE == binding.progress.getVisibility()) {
                    binding.progress.setVisibility(View.VISIBLE);
                }
                binding.progress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates within the page history; only when there is none does the key reach the
        // activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (binding.webView.canGoBack())) {
            binding.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The chrome client is detached first so no progress callback touches the binding while
        // loading stops and the view is destroyed.
        binding.webView.setWebChromeClient(null);
        binding.webView.stopLoading();
        binding.webView.removeAllViews();
        binding.webView.destroy();
        super.onDestroy();
    }
}
