/*
 * Opens the phone dialer with a number filled in; the user must still place the call.
 */
package top.telrenia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    /**
     * 打开拨号页面并填入号码
     */
    public static void goCall(Context context, String telephone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));
    }
}
