/*
 * Gathers helpers for OkHttp request bodies and Gson settings: exclusion strategies driven by the
 * skip annotations, multipart and text bodies, and a hook that reports throwables to Crashlytics.
 */
package app.net;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    /**
     * Skips any field that carries SerializationSkip. Classes are never skipped, so only annotated
     * fields are affected.
     */
    public static ExclusionStrategy skipSerializationStrategy(){
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return fieldAttributes.getAnnotation(SerializationSkip.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        };
    }

    public static ExclusionStrategy skipDeserializationStrategy() {
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return fieldAttributes.getAnnotation(DeserializationSkip.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> aClass) {
                return false;
            }
        };
    }

    /**
     * Every file is labeled application/pdf whatever its real type, and the file's own name is
     * used as the form filename. A null file yields a null part, which callers must handle.
     */
    public static MultipartBody.Part createFilePart(String name, File file){
        if(file != null) {
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("application/pdf"));
            return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
        }
        return null;
    }

    /**
     * Sends the number as its decimal text, so 42 becomes the plain-text body "42".
     */
    public static RequestBody createIntBody(int number){
        return createTextBody(String.valueOf(number));
    }

    public static RequestBody createTextBody(String text){
        return RequestBody.create(text, MediaType.parse("text/plain"));
    }

    /**
     * Passes zj.a_2.C a handler that records each throwable it receives with FirebaseCrashlytics.
     */
    public static void installCrashReporter() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> FirebaseCrashlytics.getInstance().recordException(throwable));
    }
}
