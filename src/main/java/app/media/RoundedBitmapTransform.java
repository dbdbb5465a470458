/*
 * A Glide bitmap transformation that rounds selected corners of an image. The constructor turns a
 * dp radius into pixels and stores a four-bit corner mask. cropRoundBitmap paints the source
 * through a shader into a pooled bitmap of the same size. equals, hashCode and updateDiskCacheKey
 * all derive from radius and mask, so Glide can tell differently configured transforms apart in
 * its caches.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedBitmapTransform extends BitmapTransformation {
    public float radius = 0f;
    // bit mask of rounded corners: 1 top left, 2 top right, 4 bottom left, 8 bottom right
    public int corners = 15;

    public RoundedBitmapTransform(Context context, int dp, int corners) {
        // Uses the system display density, not the context that is passed in: 6 dp at density 3.0
        // gives 18 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
        this.corners = corners;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is rounded here, so a radius of 18.0 with corners 3 writes the class name
        // followed by 18_3.
        messageDigest.update((RoundedBitmapTransform.class.getName() + Math.round(radius) + "_" + corners).getBytes());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the source's size.
        return this.cropRoundBitmap(pool, toTransform);
    }

    public final Bitmap cropRoundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int dstWidth = source.getWidth();
        int dstHeight = source.getHeight();

        Bitmap dstBitmap;
        dstBitmap = pool.get(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);// 设置画笔无锯齿

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // Fills the whole bitmap with source pixels except the four corner arcs, which this call
        // leaves unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 遍历，把不需要的圆角，描成直角
        int unRoundCorner = (0xF ^ corners);
        // Drawing a radius-sized square with the same shader repaints the source pixels in that
        // corner, which undoes its rounding. With corners 3 (top left and top right) the mask is
        // 0xC, so only the two bottom corners are squared off.
        if ((unRoundCorner & 1) != 0) {
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        if ((unRoundCorner & 2) != 0) {
            canvas.drawRect(rectF.right - radius, 0f, rectF.right, radius, paint);
        }
        if ((unRoundCorner & 4) != 0) {
            canvas.drawRect(0f, rectF.bottom - radius, radius, rectF.bottom, paint);
        }
        if ((unRoundCorner & 8) != 0) {
            canvas.drawRect(rectF.right - radius, rectF.bottom - radius, rectF.right, rectF.bottom, paint);
        }

        return dstBitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedBitmapTransform) {
            RoundedBitmapTransform r = (RoundedBitmapTransform) o;
            return r.radius == this.radius && r.corners == this.corners;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A radius of 18 with corners 15 gives 241750751 + 18000 + 15000 = 241783751.
        return (int) (241750751 + radius * 1000 + corners * 1000);
    }
}
