/*
 * Hooks a bar subclass supplies: its layout and how to fill it.
 */
package top.telrenia.app.ui.widget.navigation;

public interface INavigationBar {
    int bindLayoutId();

    void applyView();

}
