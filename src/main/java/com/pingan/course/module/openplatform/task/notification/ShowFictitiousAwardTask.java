/*
 * Shows a virtual award from the page's score, source, prize id and holiday type, then reports
 * success at once.
 */
package com.pingan.course.module.openplatform.task.notification;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * Description：showFictitiousAward的Task
 */
public class ShowFictitiousAwardTask extends ZNTask {

    @RequestField
    private int score;
    @RequestField
    private String from;
    @RequestField
    private String prizeId;
    @RequestField
    private int holidayType;


    public ShowFictitiousAwardTask(String hybridId, IZNWebView hybridView, ArrayList<String> functionArgList) {
        super(hybridId, hybridView, functionArgList);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // from arrives as text and is parsed to int here, so a null or non-numeric value throws
        // NumberFormatException out of call; score goes the other way, e.g. 30 becomes "30".
        getNotificationAdapter().showFictitiousAward(Integer.parseInt(from), prizeId, String.valueOf(score), holidayType);
        return createSuccessResult();
    }
}
