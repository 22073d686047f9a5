package lokal.libraries.common.application;

import a6.a_2;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import cache.CacheInterceptor;
import cache.CacheType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import m5.b_2;

import okhttp3.OkHttpClient;

import p5.k_2;

import q5.f_2;
import q5.g_2;

import s5.h_2;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

/**
 * Registers SVG decoding and an OkHttp-backed URL loader for Glide, and sets the memory cache,
 * pool and disk cache sizes.
 */
public final class LokalAppGlideModule extends a_2 {

    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // SVG input streams are decoded to SVG objects, then transcoded to PictureDrawable so SVG
        // images can be shown as drawables.
        registry.q(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .a(InputStream.class, SVG.class, new SvgDecoder());

        // Glide's URL loads go through OkHttp with the image cache interceptor
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CacheInterceptor(context, CacheType.IMAGE));
        OkHttpClient okHttpClient = builder.build();
        // Replaces the default loader for h_2 models, so image fetches share this client and its
        // cache interceptor.
        registry.r(h_2.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void b(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB).
        builder.f(new g_2(20 * 1024 * 1024));
        // 30 MiB = 31,457,280 bytes.
        builder.b(new k_2(30 * 1024 * 1024));
        // 50 MiB on disk = 52,428,800 bytes.
        builder.e(new f_2(context, 50 * 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops alpha.
        builder.d(
                new RequestOptions().l(b_2.PREFER_RGB_565));
    }
}
