/*
 * Glide bitmap transformation that center-crops an image to the requested size and then draws it
 * into a rounded rectangle. The corner radius is fixed in pixels at construction and is the only
 * state. equals, hashCode and updateDiskCacheKey all derive from it, so Glide treats transforms
 * with the same radius as one cache entry.
 */
package app.core.common.base.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

/**
 * 图片圆角
 *
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public static final String ID = "com.bumptech.glide.transformations.GlideRoundTransform";
    public static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * Corner radius in pixels, not dp.
     */
    public float radius = 0f;

    /**
     * <br>
     * 默认圆角大小 5dp<br>
     *
     * @param context Context
     */
    public RoundedCornersTransform(Context context) {
        this(context, 5);
    }

    /**
     * 带圆角大小构造<br>
     *
     * @param context Context
     * @param dp  圆角大小
     */
    public RoundedCornersTransform(Context context, int dp) {
        // Uses the system display density, not the passed context; at density 3.0 the default 5 dp
        // gives a 15-pixel radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are cut at the final output size, not at the source
        // size.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // If pool.get returns null, a new bitmap is created, so result is never null. ARGB_8888
        // keeps the alpha needed for transparent corners.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling is enough because the rect matches the bitmap's size, so the shader never
        // samples outside it; only pixels inside the rounded rect are painted.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;

    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform other = (RoundedCornersTransform) o;
            return this.radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(356303905, Util.hashCode(radius));
    }

    /**
     * Rounds the radius, so radii of 14.6 and 15.4 pixels both give an id ending in 15, while
     * equals still tells them apart.
     */
    public String getId() {
        return RoundedCornersTransform.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The four float bytes written after the ID bytes make the disk cache key differ for each
        // radius.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());

    }
}
