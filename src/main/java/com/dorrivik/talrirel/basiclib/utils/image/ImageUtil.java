/*
 * Shrinks an image read through the content resolver and saves it as JPEG. The image is opened
 * twice: first to read only its bounds, then to decode it at a power-of-two sample size. If it is
 * still too large after that, it is scaled exactly. Any exception is logged and reported as false.
 */
package com.dorrivik.talrirel.basiclib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorrivik.talrirel.basiclib.app.MAppManager;
import com.dorrivik.talrirel.basiclib.utils.Lx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩
 */
public class ImageUtil {
    public static final String TAG = "ImageUtil";

    /**
     * 把uri指向的图片缩小到长边不超过maxSize像素,以quality质量写成JPEG到dest(可以就是源文件)
     *
     * @return 成功写出时为true
     */
    public static boolean CompressBitmap(Uri uri, File dest, int maxSize, int quality) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            // A zero or negative size means the bounds pass could not read the image.
            if (longSide <= 0) {
                return false;
            }
            // 先按2的幂粗略缩小解码,再精确缩放到maxSize
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size only while the halved result would still reach maxSize, so
            // the decoded long side never falls below maxSize. For a 4000 px image with maxSize
            // 1280: 4000/2 = 2000 doubles to 2, then 4000/4 = 1000 stops, so the decode is about
            // 2000 px.
            while (longSide / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(uri, options);
            if (bitmap == null) {
                return false;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (Math.max(w, h) > maxSize) {
                // Continuing the example, 1280/2000 = 0.64 scales both sides, and each side is
                // kept at least 1 px.
                float scale = (float) maxSize / Math.max(w, h);
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                        Math.max(1, Math.round(h * scale)), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            OutputStream out = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                // Runs whether compress succeeds or throws, so the stream is always closed and the
                // bitmap always recycled.
                out.close();
                bitmap.recycle();
            }
        } catch (Exception e) {
            Lx.reportException(TAG, "CompressBitmap " + uri, e);
            return false;
        }
    }

    private static Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        // Opens a fresh stream on each call, because the bounds pass has already consumed the
        // earlier stream; each stream is closed after decoding.
        InputStream in = MAppManager.getApplication().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
