/*
 * Base for result-page sections: the constructor stores the root view and context, then calls
 * findViews, initData and initListeners in that order for subclasses to override.
 */
package practice.result.ui;

import android.content.Context;
import android.view.View;

public class ResultPageBase {

    public View rootView;
    public Context context;

    public ResultPageBase (View root, Context context) {
        this.rootView = root;
        this.context = context;
        findViews();
        initData();
        initListeners();
    }

    public void initListeners() {
    }

    public void initData() {
        throw null;
    }

    public void findViews() {
        throw null;
    }

}
