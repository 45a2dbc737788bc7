/*
 * Gives outside code the inner helper, typed as a RoundBaseHelper subtype T, so it can change it.
 */
package top.telrenia.app.ui.widget.roundview.iface;

import top.telrenia.app.ui.widget.roundview.helper.RoundBaseHelper;

/**
 * 让外部类有修改内部helper的能力
 * 需要修改内部helper对象接口
 * @param <T>
 */
public interface RoundHelper<T extends RoundBaseHelper> {
    T getHelper();
}
