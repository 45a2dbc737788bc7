/*
 * Ignores repeat clicks on a view: onMyClick runs only if no earlier click is stored on the view
 * or at least 500 ms have passed since then. Every click refreshes the stored time, even one that
 * is ignored. For example, clicks at 0, 300 and 600 ms run only the first, because 600 − 300 is
 * under 500.
 */
package top.telrenia.app.listener;

import android.view.View;

import top.telrenia.app.R;

public abstract class OnNoFastClickListener implements View.OnClickListener{

    //两次点击按钮之间的间隔，目前为500ms
    private static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.view_click_tag_key) == null) {
            onMyClick(view);
        } else {
            long lastTime = (long) view.getTag(R.id.view_click_tag_key);
            if ((System.currentTimeMillis() - lastTime) >= MIN_CLICK_DELAY_TIME) {
                onMyClick(view);
            }
        }
        //记录本次点击的时间
        view.setTag(R.id.view_click_tag_key, System.currentTimeMillis());
    }

    public abstract void onMyClick(View v);
}
