package com.dorrivik.greatlawyer.law.util;

import android.content.Context;
import android.net.Uri;

import com.dorrivik.greatlawyer.law.provider.GreatLawyerProvider;

import java.io.File;

/**
 * 作用：生成图片文件的content uri（经 GreatLawyerProvider）
 */
public class ContentUriUtil {

    public static final String AUTHORITY = "com.dorrivik.greatlawyer.law.fileprovider";

    /**
     * 在缓存目录的 images 下新建一个图片文件名，返回它的 content uri
     */
    public static Uri createImagePathUri(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return GreatLawyerProvider.getUriForFile(context, AUTHORITY, file);
    }
}
