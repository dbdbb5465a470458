// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (xUtils is not served): the handle of
// a running HttpUtils transfer, over an OkHttp call.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler<T> implements Callback {
    private final Call call;
    private final String target;
    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public HttpHandler(Call call, String target, RequestCallBack<T> callBack) {
        this.call = call;
        this.target = target;
        this.callBack = callBack;
    }

    public void start() {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        call.enqueue(this);
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        call.cancel();
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(0, e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful() || body == null) {
                fail(response.code(), new IOException("HTTP " + response.code()));
                return;
            }
            final File file = new File(target);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            final long total = body.contentLength();
            long current = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    final long loaded = current;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, loaded, false);
                        }
                    });
                }
            }
            final int code = response.code();
            if (!cancelled) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<T>((T) file, code));
                    }
                });
            }
        } catch (IOException e) {
            fail(response.code(), e);
        } finally {
            response.close();
        }
    }

    private void fail(final int code, final IOException e) {
        if (cancelled) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(new HttpException(code, e.getMessage(), e), e.getMessage());
            }
        });
    }
}
