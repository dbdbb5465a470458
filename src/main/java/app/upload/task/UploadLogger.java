/*
 * Holds the log tag used by upload callbacks, plus a lazily created shared instance.
 */
package app.upload.task;

public class UploadLogger {

    public static final String tag = "UploadLogger";

    public static class Holder{
        public static UploadLogger INSTANCE=new UploadLogger();
    }

}
