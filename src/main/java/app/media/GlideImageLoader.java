/*
 * Implements the SDK image-loader interface with Glide. Each of the three request-building methods
 * turns a LoaderOptions into RequestOptions (plain, circle crop, or RoundedBitmapTransform) and
 * loads the url into the given ImageView; when the url is empty it loads the local resource id
 * instead. Each reports the outcome to the options' loader listener. loadGif reuses load
 * unchanged. A null options returns without starting a request or calling any listener.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.pingan.common.ui.imgload.sdk.ISDKImgLoader;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;

public class GlideImageLoader implements ISDKImgLoader {

    @Override
    public void load(Context context, final ImageView view, final LoaderOptions options) {
        if (options == null) return;

        RequestOptions requestOptions = new RequestOptions();

        // A resource id of 0 counts as none here, so no placeholder is set; the error drawable
        // below follows the same rule.
        if (options.getDefResId() != 0) {
            requestOptions = requestOptions.placeholder(options.getDefResId());

        }

        if (options.getErrorResId() != 0) {
            requestOptions = requestOptions.error(options.getErrorResId());
        }


        // TextUtils.isEmpty treats a null url and an empty url alike, so both fall back to
        // getLocalResId(). thumbnail(0.2f) also requests a copy at 20% of the target size, which
        // Glide can show while the full image is still loading.
        Glide.with(context)
                .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                .apply(requestOptions)
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
            // The listener is read when the image arrives, not when the request starts. onSuccess
            // is posted to the main looper, so it runs after this callback has returned. Returning
            // false lets Glide put the drawable into the view as usual.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (options.getLoaderListener() != null) {
                            options.getLoaderListener().onSuccess();
                        }
                    }
                });
                return false;
            }

            // Unlike success, onFail is called directly on the thread Glide uses for this
            // callback; it is not posted. Returning false lets Glide show the error drawable, if
            // one was set.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (options.getLoaderListener() != null) {
                    options.getLoaderListener().onFail();
                }
                return false;
            }
        }).into(view);
    }

    @Override
    public void loadCircleImg(Context context, ImageView view, final LoaderOptions options) {
        if (options == null) return;

        // Starts from the circle-crop options, then adds placeholder and error on top. The load
        // source, thumbnail and listener behave exactly as in load.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();

        if (options.getDefResId() != 0) {
            requestOptions = requestOptions.placeholder(options.getDefResId());
        }

        if (options.getErrorResId() != 0) {
            requestOptions = requestOptions.error(options.getErrorResId());
        }
        Glide.with(context)
                .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                .apply(requestOptions)
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (options.getLoaderListener() != null) {
                            options.getLoaderListener().onSuccess();
                        }
                    }
                });

                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (options.getLoaderListener() != null) {
                    options.getLoaderListener().onFail();
                }
                return false;
            }
        }).into(view);
    }

    @Override
    public void loadGif(Context context, ImageView view, LoaderOptions options) {
        if (options == null) return;
        // No GIF-specific request is built here; the image goes through the same plain request as
        // load.
        load(context, view, options);
    }

    @Override
    public void loadRoundImg(Context context, ImageView view, final LoaderOptions options) {
        if (options == null) return;

        // A dp of 0 or less falls back to 6, which RoundedBitmapTransform converts to pixels.
        // getConers() is passed through unchanged as its corner bit mask.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(
                new RoundedBitmapTransform(context, options.getDp() > 0 ? options.getDp() : 6, options.getConers()));

        if (options.getDefResId() != 0) {
            requestOptions = requestOptions.placeholder(options.getDefResId());
        }

        if (options.getErrorResId() != 0) {
            requestOptions = requestOptions.error(options.getErrorResId());
        }

        Glide.with(context)
                .load(TextUtils.isEmpty(options.getUrl()) ? options.getLocalResId() : options.getUrl())
                .apply(requestOptions)
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (options.getLoaderListener() != null) {
                            options.getLoaderListener().onSuccess();
                        }
                    }
                });
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (options.getLoaderListener() != null) {
                    options.getLoaderListener().onFail();
                }
                return false;
            }
        }).into(view);
    }
}
