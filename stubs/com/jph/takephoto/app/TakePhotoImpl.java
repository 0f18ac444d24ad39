// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served here: gallery pick
// (ACTION_PICK), an in-process crop with android.graphics, and the cropped file as the result.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery and crops it within the app using android.graphics, then writes
 * a JPEG into the app's cache directory, named after the last segment of outPutUri. The TakePhoto
 * library works differently: it sends the picture to a crop activity, and the result is written at
 * outPutUri itself.
 */
public class TakePhotoImpl implements TakePhoto {
    public static final int PICK_FROM_GALLERY = 1001;
    private static final String KEY_URI = "takephoto_out_uri";
    private static final String KEY_CROP = "takephoto_crop";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_URI);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_URI, outPutUri);
        outState.putSerializable(KEY_CROP, cropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            listener.takeCancel();
            return;
        }
        try {
            File file = crop(data.getData());
            listener.takeSuccess(TResult.of(TImage.of(file.getPath())));
        } catch (Exception e) {
            listener.takeFail(null, "裁剪失败：" + e.getMessage());
        }
    }

    /**
     * Cuts the centre part of the aspect ratio, scales it to the output size and writes a JPEG file
     * in the cache dir, named as outPutUri names it; that file is the result.
     */
    private File crop(Uri picked) throws Exception {
        Bitmap src;
        try (InputStream in = activity.getContentResolver().openInputStream(picked)) {
            src = BitmapFactory.decodeStream(in);
        }
        if (src == null) {
            throw new IllegalArgumentException("不是图片");
        }
        int w = src.getWidth(), h = src.getHeight();
        Rect part = new Rect(0, 0, w, h);
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            // the widest part of the wanted aspect ratio that fits the picture, centred
            int cw = Math.min(w, h * cropOptions.getAspectX() / cropOptions.getAspectY());
            int ch = Math.min(h, cw * cropOptions.getAspectY() / cropOptions.getAspectX());
            part.set((w - cw) / 2, (h - ch) / 2, (w - cw) / 2 + cw, (h - ch) / 2 + ch);
        }
        Bitmap cut = Bitmap.createBitmap(src, part.left, part.top, part.width(), part.height());
        int outW = cropOptions.getOutputX() > 0 ? cropOptions.getOutputX() : cut.getWidth();
        int outH = cropOptions.getOutputY() > 0 ? cropOptions.getOutputY() : cut.getHeight();
        Bitmap out = Bitmap.createScaledBitmap(cut, outW, outH, true);

        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        String name = outPutUri != null ? outPutUri.getLastPathSegment() : null;
        File file = new File(dir, name != null ? name : "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }
}
