package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.sylefen.manager_dp.R;

import app.media.GlideImageLoader;

/**
 * The app's image loading calls, all on Glide through app.media.GlideImageLoader. A url may be a
 * web address or a local file path; an empty one shows the error image (or the placeholder when no
 * error image is given). Avatars take a default head by sex: 1 man, 2 woman, anything else the
 * neutral head; it is the placeholder and the error image alike.
 */
public class ImageLoader {

    private static final GlideImageLoader ENGINE = new GlideImageLoader();

    /** Default head for a sex value: 1 man, 2 woman, otherwise the neutral head. */
    public static int avatarRes(int sex) {
        if (sex == 1) {
            return R.drawable.head_man;
        } else if (sex == 2) {
            return R.drawable.head_women;
        }
        return R.drawable.head_person;
    }

    public static void load(ImageView view, String url, int placeholder, int error, float radiusDp) {
        if (view == null) {
            return;
        }
        LoaderOptions options = new LoaderOptions.Builder(url).addDefResId(placeholder)
                .addErrorResId(error).addRoundDp(Math.round(radiusDp)).build();
        if (radiusDp > 0) {
            ENGINE.loadRoundImg(view.getContext(), view, options);
        } else {
            ENGINE.load(view.getContext(), view, options);
        }
    }

    public static void load(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error, 0f);
    }

    public static void load(ImageView view, String url) {
        load(view, url, 0, 0);
    }

    public static void load(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void loadAvatar(ImageView view, String url, int sex) {
        int res = avatarRes(sex);
        load(view, url, res, res);
    }

    public static void displayAvatar(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void showAvatar(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void loadHead(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void loadUserHead(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void display(ImageView view, String url, int sex) {
        loadAvatar(view, url, sex);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void display(ImageView view, String url) {
        load(view, url);
    }

    public static void display(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public static void displayImage(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void displayWithPlaceholder(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadImageWithDefault(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadWithDefault(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadIcon(ImageView view, String url) {
        load(view, url);
    }

    public static void loadIcon(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadLevelIcon(ImageView view, String url, int placeholder, int error) {
        load(view, url, placeholder, error);
    }

    public static void loadImageFile(ImageView view, String path) {
        load(view, path);
    }

    public static void loadPicture(ImageView view, String url) {
        load(view, url);
    }

    /** Decodes the image at url (or file path) into a Bitmap and hands it to target. */
    public static void loadBitmap(Context context, String url, Target<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
