package top.telrenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import top.telrenia.app.ui.activity.WebViewActivity;

public class WebViewTest extends AppTest {

    @Test
    public void opensTitleAndUrlAndEmptyUrlCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.goIntent(host, "用户协议", "app.example/agreement");
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://app.example/agreement", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // An empty address makes the page finish at once with the 参数为空 toast.
        WebViewActivity.goIntent(host, "用户协议", "");
        assertTrue(next(WebViewActivity.class).isFinishing());
        assertEquals("参数为空", ShadowToast.getTextOfLatestToast());
    }
}
