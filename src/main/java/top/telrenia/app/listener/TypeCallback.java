/*
 * Generic one-method callback that hands a single value of type T back to the caller.
 */
package top.telrenia.app.listener;

public interface TypeCallback<T> {
    void callback(T type);
}
