package crop;

/** Told when loading, cropping or saving an image fails. */
public interface CropErrorListener {
    void onError(Throwable e);
}
