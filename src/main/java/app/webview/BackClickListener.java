/*
 * Click listener that ends the given WebFragment by calling its finish method; it serves the title
 * bar's back button.
 */
package app.webview;

import android.view.View;

/**
 * “返回”按钮点击事件的监听器。
 */
public class BackClickListener implements View.OnClickListener {
    public final WebFragment fragment;

    public BackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
