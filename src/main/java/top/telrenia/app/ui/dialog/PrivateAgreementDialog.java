/*
 * Builds a non-cancelable dialog that asks the user to accept the user agreement and the privacy
 * policy. The body text is assembled from five segments appended in order to one TextView. The two
 * document titles are colored and tappable, and each opens its page in WebViewActivity. The agree
 * and cancel buttons both close the dialog and report the decision through
 * OnAgreementOperateClickListener.
 */
package top.telrenia.app.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import top.telrenia.app.R;
import top.telrenia.app.databinding.WelcomeUserAndPrivateAgreementDialogBinding;
import top.telrenia.app.ui.activity.WebViewActivity;
import top.telrenia.app.ui.widget.dialog.ApplicationDialog;
import top.telrenia.app.utils.DisplayUtils;

public class PrivateAgreementDialog {

    private static ApplicationDialog dialog;

    public static void build(final Activity activity, final OnAgreementOperateClickListener listener) {
        WelcomeUserAndPrivateAgreementDialogBinding contentBinding =
                WelcomeUserAndPrivateAgreementDialogBinding.inflate(activity.getLayoutInflater());
        SpannableStringBuilder tip1 = new SpannableStringBuilder();
        tip1.append("请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于；" +
                "为了向您提供拍题、选择头像等功能，我们需要向您获取手机储存、相机权限。" +
                "您可以在“设置”中查看、变更和删除对本应用的授权。\n" +
                "您可阅读");
        // Segments are appended to the TextView in reading order, so reordering these blocks
        // reorders the sentence.
        contentBinding.content.append(tip1);

        SpannableStringBuilder tip2 = new SpannableStringBuilder();
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        tip2.append("《用户协议》");
        // The click span runs from 0 to the title's length, so a tap anywhere on it opens the
        // agreement page, titled with the user_agreement string.
        tip2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.goIntent(activity, activity.getString(R.string.user_agreement), "https://app.example/agreement.html");
            }
        }, 0, tip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span over the same range colors the title with colorPrimary.
        tip2.setSpan(colorSpan, 0, tip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBinding.content.append(tip2);

        SpannableStringBuilder tip3 = new SpannableStringBuilder();
        tip3.append("和");
        contentBinding.content.append(tip3);

        SpannableStringBuilder tip4 = new SpannableStringBuilder();
        // A separate color span object is created for the second title.
        colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary));
        tip4.append("《隐私政策》");
        tip4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.goIntent(activity, activity.getString(R.string.private_agreement), "https://app.example/privacy_policy.html");
            }
        }, 0, tip4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip4.setSpan(colorSpan, 0, tip4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentBinding.content.append(tip4);

        SpannableStringBuilder tip5 = new SpannableStringBuilder();
        tip5.append("了解详细信息，如您同意，请点击“同意”开始使用并接受我们的服务。");
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        contentBinding.content.setMovementMethod(LinkMovementMethod.getInstance());
        contentBinding.content.append(tip5);

        // Cancel reports false and confirm reports true, each after dismissing the dialog; with a
        // null listener the buttons only close it.
        contentBinding.cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.isAgree(false);
            }
        });
        contentBinding.confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.isAgree(true);
            }
        });

        // The dialog is built with setCancelAble(false), 280dp wide and wrap-content high.
        dialog = new ApplicationDialog.Builder(activity, R.style.dialog_scale_anim)
                .setContentView(contentBinding.getRoot())
                .setWidthAndHeight(DisplayUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    public interface OnAgreementOperateClickListener {
        void isAgree(boolean isAgree);
    }

}
