package app.shared.core.component.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shrinks images before upload: each image whose longer side is over MAX_SIDE or whose file is
 * over MAX_BYTES is scaled down and saved as a JPEG in the cache dir; a small one keeps its own
 * path, as does a remote address (uploaded already, as an edited entry's picture is). The work
 * runs on its own thread and the callback comes on the main thread with the paths in input order
 * and the number of images that could not be read.
 */
public class ImageCompressor {

    public static final int MAX_SIDE = 1280;
    public static final long MAX_BYTES = 200 * 1024;
    public static final int QUALITY = 80;

    public final Context context;
    public final List<String> paths;
    public final CompressCallback callback;

    public ImageCompressor(Context context, List<String> paths, CompressCallback callback) {
        this.context = context;
        this.paths = paths == null ? new ArrayList<String>() : paths;
        this.callback = callback;
    }

    public ImageCompressor(Context context, String path, CompressCallback callback) {
        this(context, path == null ? new ArrayList<String>() : new ArrayList<>(Collections.singletonList(path)), callback);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                int failed = 0;
                for (String path : paths) {
                    String out = compressOne(path);
                    if (out == null) {
                        failed++;
                    } else {
                        result.add(out);
                    }
                }
                final int errorCount = failed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompressed(result, errorCount);
                            callback.onComplete(result, errorCount);
                            callback.onResult(result, errorCount);
                            callback.onCompressFinished(result, errorCount);
                        }
                    }
                });
            }
        }, "ImageCompressor").start();
    }

    public void compress() {
        start();
    }

    /** The path to upload for one image; null when it cannot be read. */
    public String compressOne(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http")) {
            return path;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_SIDE && file.length() <= MAX_BYTES) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Told once when all images are done: the paths to upload and how many images failed (0 when
     * all went well). Implementors override the one of these names they use.
     */
    public interface CompressCallback {
        default void onCompressed(List<String> paths, int errorCount) {
        }

        default void onComplete(List<String> paths, int errorCount) {
        }

        default void onResult(List<String> paths, int errorCount) {
        }

        default void onCompressFinished(List<String> paths, int errorCount) {
        }
    }
}
