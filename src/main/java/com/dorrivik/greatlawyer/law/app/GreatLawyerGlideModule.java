package com.dorrivik.greatlawyer.law.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dorrivik.talrirel.basiclib.http.okhttp.OkHttpClientFactory;

import java.io.InputStream;

/**
 * <p>类描述：Glide 的图片请求走应用自己的 OkHttpClient(OkHttpClientFactory)，与其它请求同一服务设置 </p>
 */
public class GreatLawyerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientFactory.getSingleInstance()));
    }
}
