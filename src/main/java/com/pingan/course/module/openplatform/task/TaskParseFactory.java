/*
 * Reads a ZNTask subclass's annotations once and then builds instances of it from request JSON.
 * The constructor scans public methods for @TaskMethod to get the UI-thread flag and timeout, and
 * throws if none has it. It also scans declared fields for @RequestField and @ResponseField.
 * createTask calls the class's (String, IZNWebView, ArrayList) constructor with the response field
 * names. It then fills each request field from the request's data object using Gson. The scan
 * results live in instance fields, so one factory serves one task class.
 */
package com.pingan.course.module.openplatform.task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.data.BaseRequest;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskParseFactory<T extends ZNTask> {
    private static final String TAG = TaskParseFactory.class.getSimpleName();
    private Class<T> mClass;
    private HashMap<String, Class> mRequestField = new HashMap<>();
    private List<String> mResponseField = new ArrayList<>();
    private Gson mGson;
    private boolean isRunOnUIThread;
    private long mTimeout;
    private TimeUnit mTimeUnit;

    public TaskParseFactory(Class<T> clazz) {
        mClass = clazz;
        initialize();
    }

    private void initialize() {
        // getMethods() includes inherited public methods. The break below only leaves the
        // annotation loop, so if several methods carry @TaskMethod, the last one in getMethods()
        // order sets the values.
        final Method[] mMethods = mClass.getMethods();
        boolean isFindMethod = false;
        for (final Method method : mMethods) {
            final Annotation[] mAnnotatydd = method.getDeclaredAnnotations();
            for (final Annotation annotation : mAnnotatydd) {
                if (null != annotation && annotation instanceof TaskMethod) {
                    final TaskMethod mTaskMethod = (TaskMethod) annotation;
                    isRunOnUIThread = mTaskMethod.isUIThread();
                    mTimeout = mTaskMethod.getTimeout();
                    mTimeUnit = mTaskMethod.getTimeoutUnit();
                    isFindMethod = true;
                    break;
                }
            }
        }

        if (!isFindMethod) {
            throw new RuntimeException(String.format("you must forget set @TaskMethod in %s#call()", mClass
                    .getSimpleName()));
        }

        // Only fields declared on the class itself are scanned. The first RequestField or
        // ResponseField annotation on a field decides which collection it joins.
        for (final Field mField : mClass.getDeclaredFields()) {
            for (final Annotation annotation : mField.getDeclaredAnnotations()) {
                if (null == annotation) {
                    continue;
                }
                if (annotation instanceof RequestField) {
                    mRequestField.put(mField.getName(), mField.getType());
                    break;
                }

                if (annotation instanceof ResponseField) {
                    mResponseField.add(mField.getName());
                    break;
                }
            }
        }
    }

    public T createTask(String request, IZNWebView view) {
        try {
            // getConstructor finds only a public constructor with exactly these parameter types.
            final Constructor<T> constructor = mClass.getConstructor(String.class, IZNWebView.class, ArrayList.class);
            final T mTask = constructor.newInstance(request, view, mResponseField);
            final BaseRequest mRequest = getGson().fromJson(request, BaseRequest.class);
            final JsonObject mJsonObject = mRequest.getData();
            for (String requestName : mRequestField.keySet()) {
                final Field mField = mTask.getClass().getDeclaredField(requestName);
                mField.setAccessible(true);
                // Gson converts the data member to the field's declared type, e.g. a member 5 into
                // an int field.
                mField.set(mTask, getGson().fromJson(mJsonObject.get(requestName), mRequestField.get(requestName)));
            }
            return mTask;
        } catch (Throwable e) {
        }

        // Any failure above, such as a missing constructor, unparsable JSON or a field that cannot
        // be set, ends here with null.
        return null;
    }

    public Gson getGson() {
        // Created on first use and kept for later calls.
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }

    public TimeUnit getTimeUnit() {
        return mTimeUnit;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public boolean isRunOnUIThread() {
        return isRunOnUIThread;
    }
}
