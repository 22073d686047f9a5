package app.batch.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/** Gson's adapters for the boxed numbers the batch adapters read (max batch size, time-out). */
public final class PrimitiveAdapters {
    public static final TypeAdapter<Integer> INTEGER = new Gson().getAdapter(Integer.class);
    public static final TypeAdapter<Long> LONG = new Gson().getAdapter(Long.class);

    private PrimitiveAdapters() {
    }
}
