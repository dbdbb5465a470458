/*
 * Passes every write straight to the wrapped stream, then reports the running byte count against a
 * known total to an UploadCallback. A negative total means the size is unknown; each write then
 * reports -1 for both values instead of counting. When notifyProgress is false, bytes are still
 * counted but the counted reports are skipped.
 */
package app.upload.task;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {

    public final OutputStream out;

    public final UploadCallback listener;

    public boolean notifyProgress;

    public long bytesWritten;

    public long totalLength;

    public ProgressOutputStream(OutputStream out, UploadCallback listener, long length, boolean notify) {
        this.out = out;
        this.listener = listener;
        this.totalLength = length;
        this.notifyProgress = notify;
    }

    @Override
    public void close() throws IOException {
        if (out != null)
            out.close();
    }

    @Override
    public void flush() throws IOException {
        if (out != null)
            out.flush();
    }

    @Override
    public void write(byte[] buffer, int offset, int len) throws IOException {
        out.write(buffer, offset, len);
        if (totalLength < 0) {
            listener.onUpLoading(-1, -1);
            return;
        }
        // Example: writing 100 bytes from an 8192-byte buffer adds 100, and a full 8192-byte write
        // adds 8192.
        if (len < buffer.length) {
            bytesWritten += len;
        } else {
            bytesWritten += buffer.length;
        }

        if (notifyProgress)
            listener.onUpLoading(totalLength, bytesWritten);
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        if (totalLength < 0) {
            listener.onUpLoading(-1, -1);
            return;
        }
        bytesWritten++;
        if (notifyProgress)
            listener.onUpLoading(totalLength, bytesWritten);
    }
}
