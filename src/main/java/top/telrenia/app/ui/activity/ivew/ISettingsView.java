/*
 * A single callback reporting a successful avatar update, with the new URL string.
 */
package top.telrenia.app.ui.activity.ivew;

public interface ISettingsView {

    void onUpdateAvatarSuccess(String url);

}
