package app.net.http;

import android.os.Handler;
import android.os.Looper;

import app.api.request.RequestParams;
import app.net.callback.ResponseCallback;
import app.net.http.core.HttpConfig;
import app.net.http.core.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP client of the app's API (OkHttp). GET sends the params as the query string, POST sends
 * the params' JSON body; both send the params' headers. Every callback runs on the main thread:
 * onStart, then onResponseHeaders(headers, body) for a 2xx answer or onFailure(status, body) for
 * any other status, or onFailure(NO_ANSWER, reason) when no answer came; onFinish last. A cancelled
 * call gets no callback after onStart.
 */
public class ApiEndpoints {

    /** Status passed to onFailure when the server gave no answer (connection failed, timed out). */
    public static final int NO_ANSWER = -999;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, HttpResponse> downloads = new ConcurrentHashMap<>();

    public ApiEndpoints() {
        this(new HttpConfig());
    }

    public ApiEndpoints(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(HttpConfig.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(HttpConfig.timeout, TimeUnit.MILLISECONDS);
        if (config.network != null) {
            config.network.apply(builder);
        }
        client = builder.build();
    }

    public ApiCall get(String url, RequestParams params, boolean useCache, ResponseCallback callback) {
        Request.Builder request = new Request.Builder().url(url + params.getQueryString()).get();
        return send(request, params, callback);
    }

    /**
     * The url is used as given (the caller puts any query on it); a params without body sends an
     * empty one.
     */
    public ApiCall post(String url, RequestParams params, boolean useCache, ResponseCallback callback) {
        String body = params.getBody();
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, body == null ? "" : body));
        return send(request, params, callback);
    }

    private ApiCall send(Request.Builder request, RequestParams params, final ResponseCallback callback) {
        for (Map.Entry<String, String> header : params.headers().entrySet()) {
            // A header without value (e.g. no token yet) is left out.
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        Call call = client.newCall(request.build());
        ApiCall apiCall = new ApiCall(call);
        handler.post(callback::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverFailure(callback, NO_ANSWER, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Map<String, String> headers = headersOf(response);
                final byte[] body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? new byte[0] : responseBody.bytes();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        deliverFailure(callback, NO_ANSWER, String.valueOf(e.getMessage()));
                    }
                    return;
                }
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    handler.post(() -> {
                        callback.onResponseHeaders(headers, body);
                        callback.onFinish();
                    });
                } else {
                    deliverFailure(callback, response.code(), new String(body, "UTF-8"));
                }
            }
        });
        return apiCall;
    }

    /**
     * Downloads url into the file at path. Progress goes to onDownloadProgress; success to
     * onResponseHeaders(headers, null), the content being in the file. getResponse(path, url)
     * returns the handle while the download runs.
     */
    public void request(final String path, String url, final ResponseCallback callback) {
        final String key = path + "\n" + url;
        Call call = client.newCall(new Request.Builder().url(url).build());
        downloads.put(key, new HttpResponse(call));
        handler.post(callback::onStart);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloads.remove(key);
                if (!call.isCanceled()) {
                    deliverFailure(callback, NO_ANSWER, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        deliverFailure(callback, response.code(), response.message());
                        return;
                    }
                    final long total = body.contentLength();
                    File file = new File(path);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long written = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            written += n;
                            final long current = written;
                            handler.post(() -> callback.onDownloadProgress(current, total));
                        }
                    }
                    final Map<String, String> headers = headersOf(response);
                    handler.post(() -> {
                        callback.onResponseHeaders(headers, null);
                        callback.onFinish();
                    });
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        deliverFailure(callback, NO_ANSWER, String.valueOf(e.getMessage()));
                    }
                } finally {
                    downloads.remove(key);
                }
            }
        });
    }

    public HttpResponse getResponse(String path, String url) {
        return downloads.get(path + "\n" + url);
    }

    private void deliverFailure(final ResponseCallback callback, final int code, final String message) {
        handler.post(() -> {
            callback.onFailure(code, message);
            callback.onFinish();
        });
    }

    /** The response headers; names are matched without regard to case, as HTTP has it. */
    private static Map<String, String> headersOf(Response response) {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        return headers;
    }
}
