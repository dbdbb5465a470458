/*
 * Shows the requested text as the navigation bar title by writing the title request field into the
 * navigation adapter's first text view, then answers success at once.
 */
package com.pingan.course.module.openplatform.task.navigation;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 设置title的Task
 */

public class SetNavigationTitleTask extends ZNTask {

    /**设置的文案*/
    @RequestField
    private String title;

    public SetNavigationTitleTask(String hybridId, IZNWebView hybridView, ArrayList<String> functionArgList) {
        super(hybridId, hybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // title is passed straight to setText with no check, so an absent value reaches the text
        // view as is.
        getNavigationAdapter().getTextView1().setText(title);
        return createSuccessResult();
    }
}
