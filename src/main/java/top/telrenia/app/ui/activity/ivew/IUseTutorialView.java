/*
 * A single callback that delivers the tutorial's image strings once loaded.
 */
package top.telrenia.app.ui.activity.ivew;

import java.util.List;

public interface IUseTutorialView {

    void onGetImageTutorialSuccess(List<String> images);
}
