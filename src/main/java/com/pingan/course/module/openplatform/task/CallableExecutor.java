/*
 * Runs one Callable either on a shared cached thread pool or on the main thread, and delivers its
 * result, failure, cancellation or timeout to callbacks on the main thread through one static
 * Handler. Builder sets the mode, callbacks and optional timeout, then build() attaches the
 * Callable and execute() starts it. mSafeCallable wraps the user Callable so that it marks the
 * task invoked and posts its own outcome. The FutureTask's done() posts only when the callable
 * never ran or threw. isTaskInvoked and isCancelled are shared by the worker, the timeout watcher
 * and done(), so they are atomic.
 */
package com.pingan.course.module.openplatform.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.util.log.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CallableExecutor<Result> {

    private static final String TAG = CallableExecutor.class.getSimpleName();
    /**
     * Set when the wrapped callable starts (and in sync mode before posting). Once set, done()
     * leaves result delivery to mSafeCallable.
     */
    private final AtomicBoolean isTaskInvoked = new AtomicBoolean();
    /**
     * Makes postResult send a cancel message instead of a result; set when the callable throws or
     * the timeout fires.
     */
    private final AtomicBoolean isCancelled = new AtomicBoolean();
    private static UIHandler sUIThreadHandler;
    private boolean isAsyncTask;
    private boolean needTimeout;
    private Callable<Result> mSafeCallable = new Callable<Result>() {
        @Override
        public Result call() throws Exception {
            isTaskInvoked.set(true);
            Result result = null;
            try {
                // mCallable is read at call time, so build() must have set it before execute().
                result = mCallable.call();
                return result;
            } catch (Throwable throwable) {
                // With this flag set, the finally block's postResult sends a cancel message. The
                // exception still reaches done() as an ExecutionException, which posts it to
                // onException.
                isCancelled.set(true);
                throw throwable;
            } finally {
                // Runs on success and on failure; result is still null when the callable threw.
                postResult(result);
            }
        }
    };
    private FutureTask<Result> mFutureTask = new FutureTask<Result>(mSafeCallable) {
        @Override
        public void done() {
            try {
                // The task is done, so get() returns or throws at once rather than blocking.
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                if (!Logger.disabled) {
                    Log.w(TAG, e);
                }
            } catch (ExecutionException e) {
                callOnException(e);
            } catch (CancellationException e) {
                // Only the timeout path cancels the task, and it sets isCancelled first, so a task
                // cancelled before it started is reported through onCancel.
                postResultIfNotInvoked(null);
            }
        }
    };
    private OnCancelCallBack mOnCancelCallBack;
    private OnResultCallBack<Result> mOnResultCallBack;
    private OnTimeoutCallBack mOnTimeoutCallBack;
    private Callable<Result> mCallable;
    /**
     * Shared by every executor; threads are created on demand and reused.
     */
    private static Executor sExecutor = Executors.newCachedThreadPool();
    private long mTimeout;
    private TimeUnit mTimeUnit;

    /**
     * Created once under the class lock and bound to the main Looper, so callbacks run on the main
     * thread whichever thread posted them.
     */
    private static Handler getUIThreadHandler() {
        synchronized (CallableExecutor.class) {
            if (null == sUIThreadHandler) {
                sUIThreadHandler = new UIHandler();
            }
            return sUIThreadHandler;
        }
    }

    private CallableExecutor() {
    }

    private Executor getExecutor() {
        return sExecutor;
    }

    /**
     * Pairs the executor with its payload so the single static handler can call back into the
     * right instance; for MESSAGE_ON_FAILED the payload is the Throwable.
     */
    public static class TaskResult<Result> {

        public TaskResult(CallableExecutor task, Result result) {
            mTask = task;
            mData = result;
        }

        public final Result mData;
        public final CallableExecutor mTask;
    }

    public static class UIHandler extends Handler {

        public UIHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            final TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_ON_CANCELLED: {
                    result.mTask.onCancel();
                }
                break;
                case MESSAGE_ON_RESULT: {
                    result.mTask.onResult(result.mData);
                }
                break;
                case MESSAGE_ON_FAILED: {
                    result.mTask.onException((Throwable) result.mData);
                }
                break;

                case MESSAGE_ON_TIME_OUT: {
                    result.mTask.onTimeout();
                }
                break;

                default: {
                    Logger.warn(TAG, "should not be here!");
                }
            }
        }
    }

    private static final int MESSAGE_ON_RESULT = 0;
    private static final int MESSAGE_ON_CANCELLED = 1;
    private static final int MESSAGE_ON_FAILED = 2;
    private static final int MESSAGE_ON_TIME_OUT = 3;

    private void callOnCancel() {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_CANCELLED, new TaskResult(this, null)).sendToTarget();
    }

    private void callOnException(Throwable throwable) {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_FAILED, new TaskResult(this, throwable)).sendToTarget();
    }

    private void callOnTimeout() {
        getUIThreadHandler().obtainMessage(MESSAGE_ON_TIME_OUT, new TaskResult(this, null)).sendToTarget();
    }


    private void onCancel() {
        if (null != mOnCancelCallBack) {
            mOnCancelCallBack.onCancel();
        }
    }

    private void onException(Throwable throwable) {
        if (null != mOnResultCallBack) {
            mOnResultCallBack.onException(throwable);
        }
    }

    private void onResult(Result result) {
        if (null != mOnResultCallBack) {
            mOnResultCallBack.onResult(result);
        }
    }

    private void onTimeout() {
        if (null != mOnTimeoutCallBack) {
            mOnTimeoutCallBack.onTimeout();
        }
    }

    private void postResult(Result result) {
        if (isCancelled.get()) {
            callOnCancel();
        } else {
            getUIThreadHandler().obtainMessage(MESSAGE_ON_RESULT, new TaskResult(this, result)).sendToTarget();
        }
    }

    /**
     * Skipped once the wrapped callable has run, because it already posted from its finally block;
     * this keeps a second result from being sent.
     */
    private void postResultIfNotInvoked(Result result) {
        final boolean isInvoked = isTaskInvoked.get();
        if (!isInvoked) {
            postResult(result);
        }
    }

    public void execute() {
        if (isAsyncTask) {
            // A FutureTask runs its callable at most once, so calling execute() again does not
            // rerun it.
            getExecutor().execute(mFutureTask);
            if (needTimeout) {
                // The watcher takes a second pool thread and blocks in get() for the timeout,
                // counted from when it starts.
                getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            mFutureTask.get(mTimeout, mTimeUnit);
                        } catch (InterruptedException e) {
                            if (!Logger.disabled) {
                                Log.w(TAG, e);
                            }
                        } catch (ExecutionException ignored) {

                        } catch (CancellationException ignored) {

                        } catch (TimeoutException e) {
                            // Example: with a 5 s timeout and a callable that takes 8 s, onTimeout
                            // is posted at 5 s. The worker is interrupted, and when it ends its
                            // finally block sees isCancelled and posts onCancel, not onResult.
                            isCancelled.set(true);
                            mFutureTask.cancel(true);
                            callOnTimeout();
                        }
                    }
                });
            }
        } else {
            // Set first so done() does not post a second result. The FutureTask is posted to the
            // main thread and runs later, not inline, and any timeout is ignored in this mode.
            isTaskInvoked.set(true);
            getUIThreadHandler().post(mFutureTask);
        }
    }

    /**
     * Each Builder owns a single executor, and build() returns that same instance every time it is
     * called.
     */
    public static final class Builder<Result> {

        public Builder() {
            mCallableExecutor = new CallableExecutor<>();
        }

        public CallableExecutor<Result> mCallableExecutor;

        public CallableExecutor<Result> build(Callable<Result> callable) {
            mCallableExecutor.mCallable = callable;
            return mCallableExecutor;
        }

        public Builder<Result> setAsync(boolean isAsync) {
            mCallableExecutor.isAsyncTask = isAsync;
            return this;
        }

        public Builder<Result> setOnCancelCallBack(OnCancelCallBack callBack) {
            mCallableExecutor.mOnCancelCallBack = callBack;
            return this;
        }

        public Builder<Result> setOnResultCallBack(OnResultCallBack<Result> callBack) {
            mCallableExecutor.mOnResultCallBack = callBack;
            return this;
        }

        public Builder<Result> setOnTimeoutCallBack(OnTimeoutCallBack callBack) {
            mCallableExecutor.mOnTimeoutCallBack = callBack;
            return this;
        }

        public Builder<Result> setTimeout(long timeout, TimeUnit unit) {
            // A non-positive timeout or a null unit leaves needTimeout false, so no watcher runs.
            if (timeout > 0 && null != unit) {
                mCallableExecutor.needTimeout = true;
                mCallableExecutor.mTimeout = timeout;
                mCallableExecutor.mTimeUnit = unit;
            }
            return this;
        }
    }
}
