/*
 * An empty base class for presenters; it declares no fields or methods.
 */
package top.telrenia.app.ui.base.presenter;

public class BasePresenter {
}
