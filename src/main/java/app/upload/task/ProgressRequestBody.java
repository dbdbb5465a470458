/*
 * Decorates an OkHttp RequestBody so that writing it goes through a ProgressOutputStream, while
 * keeping the wrapped body's length and media type. The written flag is passed as the stream's
 * notifyProgress, so counted progress is reported from the second writeTo call onward.
 */
package app.upload.task;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    // progress is only reported once the body has been written before
    public boolean written = false;

    public RequestBody body;

    public UploadCallback listener;

    public ProgressRequestBody(RequestBody body, UploadCallback listener) {
        this.body = body;
        this.listener = listener;
        written = false;
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener, the body is written directly with no counting.
        if (listener == null) {
            body.writeTo(sink);
            return;
        }

        ProgressOutputStream out = new ProgressOutputStream(sink.outputStream(), listener, body.contentLength(), written);

        // Okio buffers the counting stream; flush pushes the remaining bytes through
        // ProgressOutputStream before written is set.
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(out));
        body.writeTo(bufferedSink);
        bufferedSink.flush();
        written = true;
    }

}
