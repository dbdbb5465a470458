/*
 * Collects the key-value pairs of the request's detailContent object into a string map and returns
 * success.
 */
package com.pingan.course.module.openplatform.task.business;

import app.params.Defaults;
import app.util.log.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 统计h5的点击事件.<br>
 * 
 */
public class TrackDataTask extends ZNTask {

    @RequestField
    private String eventId;

    @RequestField
    private String eventLabel;

    @RequestField
    private JsonObject detailContent;

    public TrackDataTask(String uuid, IZNWebView nativeWebView, ArrayList<String> requestParams) {
        super(uuid, nativeWebView, requestParams);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {

        // detailContent是个json对象，需要把这个对象里面的键值对添加到oDotPut对象里。
        Map<String, String> oDotPut = new HashMap<String, String>();
        // A missing or JSON-null detailContent skips the loop and leaves the map empty.
        if (null != detailContent && !detailContent.isJsonNull()) {
            Set<Entry<String, JsonElement>> entrySet = detailContent
                    .entrySet();
            for (Entry<String, JsonElement> entry : entrySet) {
                try {
                    // getAsString turns primitives into text, e.g. {"a":1,"b":true} gives "1" and
                    // "true". Values that cannot be read as one string, such as nested objects or
                    // JSON null, throw and are logged and skipped, so one bad entry does not stop
                    // the rest.
                    oDotPut.put(entry.getKey(), entry.getValue().getAsString());
                } catch (Exception e) {
                    Logger.error("TrackDataTask", "h5 track data IllegalStateException");
                }
            }
        }

        getApplicationContext();
        int defaultValue = Defaults.DEFAULT_VALUE;
        // Success is returned even when some entries were skipped.
        return createSuccessResult();
    }
}
