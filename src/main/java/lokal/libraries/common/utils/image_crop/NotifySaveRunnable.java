/*
 * Posted to the UI handler by SaveBitmapTask after a successful write. It reports the saved uri to
 * the task's listener, if there is one.
 */
package lokal.libraries.common.utils.image_crop;

class NotifySaveRunnable implements Runnable {

    final SaveBitmapTask saveTask;

    NotifySaveRunnable(SaveBitmapTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        if (saveTask.callback != null) {
            saveTask.callback.onImageSaved(saveTask.uri);
        }
    }
}
