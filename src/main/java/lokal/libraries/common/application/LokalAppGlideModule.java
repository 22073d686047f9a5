/*
 * Sets up Glide for the whole app. SVG streams are decoded into SVG objects and then transcoded
 * into PictureDrawable. URL image loads are sent through one OkHttp client that carries a
 * bandwidth interceptor. Memory, bitmap-pool and disk cache sizes are fixed, along with a default
 * decode format. Glide finds the class through the @GlideModule annotation and calls applyOptions
 * and registerComponents itself, so no app code calls these methods.
 */
package lokal.libraries.common.application;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

import okhttp3.OkHttpClient;

import svg.SvgDecoder;
import svg.SvgDrawableTranscoder;

import telemetry.cache.BandwidthInterceptor;
import telemetry.cache.SampleType;

@GlideModule
public final class LokalAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // register adds the SVG-to-PictureDrawable transcoder, and append adds the
        // InputStream-to-SVG decoder behind any existing decoders. A request has to ask for a
        // PictureDrawable to use this chain.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());

        // Glide's URL loads go through OkHttp with the image cache interceptor
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addNetworkInterceptor(new BandwidthInterceptor(context, SampleType.IMAGE));
        OkHttpClient okHttpClient = builder.build();
        // Replaces the default loader for GlideUrl models, so image fetches share this client and its
        // cache interceptor.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // The memory cache for decoded resources is capped at 20 × 1024 × 1024 = 20,971,520 bytes.
        builder.setMemoryCache(new LruResourceCache(20 * 1024 * 1024));
        // Bitmaps kept for reuse are capped at 30 MiB, held apart from the 20 MiB resource cache.
        builder.setBitmapPool(new LruBitmapPool(30 * 1024 * 1024));
        // The disk cache lives in the app's internal cache directory and is capped at 50 MiB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 50 * 1024 * 1024));
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB
        // rather than 4 MB.
        builder.setDefaultRequestOptions(
                new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }
}
