package app.video.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import app.util2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Takes the first frame of a local video as its thumbnail, on a worker thread, saves it as a JPEG
 * in the temp dir and reports the bitmap and the file path on the main thread.
 */
public class ThumbnailLoader {
    private final String videoPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThumbnailLoader(String videoPath) {
        this.videoPath = videoPath;
    }

    public void load(final ThumbnailCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String thumbPath = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    bitmap = retriever.getFrameAtTime(0);
                    if (bitmap != null) {
                        File file = new File(FileUtils.getTempDir(), UUID.randomUUID().toString() + ".jpg");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            thumbPath = file.getPath();
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final Bitmap result = bitmap;
                final String path = thumbPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoaded(result, path);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        }).start();
    }

    public interface ThumbnailCallback {
        void onLoaded(Bitmap bitmap, String thumbPath);

        void onError();
    }
}
