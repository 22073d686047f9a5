package app.env;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Entry point for the app's Glide requests: the request manager for a context or fragment. */
public final class GlideRequestFactory {

    private GlideRequestFactory() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager forContext(Context context) {
        return Glide.with(context);
    }
}
