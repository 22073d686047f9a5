/*
 * Uploads a profile picture taken from the camera, picked from the gallery, or meant for a
 * matrimony profile, chosen by the intent's action. IntentService runs each intent on one worker
 * thread in order, so uploadFile never starts for two intents at once. A path that resolves to an
 * existing file is first compressed, and the compressed copy is uploaded. The repository callback
 * then deletes that copy and its folder, whatever the outcome.
 */
package get.lokal.localnews.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import app.media.PathUtils;
import app.media.ImageFileSaver;
import app.network2.LokalApiRepository;
import app.media.DebugLog;

import callbacks.ResultCallback;

import java.io.File;

public class LokalUploadProfilePicService extends IntentService {

    /**
     * The string names the worker thread that IntentService creates.
     */
    public LokalUploadProfilePicService() {
        super("LokalUploadProfilePicService");
    }

    /**
     * Handle action CameraUpload in the provided background thread with the provided
     * parameters.
     */
    private void handleCameraUpload(String filePath) {
        DebugLog.debug("debug_acme : LokalUploadProfilePicService", "handleActionCameraUpload: ");
        File image = new File(filePath);
        // A missing camera file is skipped silently, with no upload and no error.
        if (image.exists())
            uploadFile(filePath, false, false, "-1");
    }

    /**
     * Handle action MatrimonyProfilePicUpload in the provided background thread with the provided
     * parameters.
     */
    private void handleMatrimonyCameraUpload(String filePath, String matrimonyProfileId) {
        DebugLog.debug("debug_acme : LokalUploadProfilePicService", "handleActionCameraUpload: ");
        File image = new File(filePath);
        if (image.exists())
            uploadFile(filePath, false, true, matrimonyProfileId);
    }

    /**
     * Handle action UploadGallery in the provided background thread with the provided
     * parameters.
     */
    private void handleGalleryUpload(String fileUri) {
        DebugLog.debug("debug_acme : LokalUploadProfilePicService", "handleActionGalleryUpload: ");
        // The gallery value is a URI string rather than a path, and uploadFile resolves it.
        // Uploads that are not for a matrimony profile pass "-1" as the profile id.
        uploadFile(fileUri, true, false, "-1");
    }

    private void uploadFile(String filePath, boolean isGalleryUpload, boolean isMatrimonyUpload, String matrimonyProfileId) {

        String actualFilePath = filePath;

        // Only gallery input needs resolving, since camera and matrimony values are already file
        // paths. The result is checked for null below.
        if (isGalleryUpload) {
            actualFilePath = PathUtils.getPathFromUri(this, Uri.parse(filePath));
        }

        DebugLog.debug("debug_acme : LokalUploadProfilePicService", "uploadFile: file path from uri " + actualFilePath);

        // When the resolved file exists, its compressed copy replaces filePath and the upload is
        // flagged as non-gallery. Otherwise the original string and flag go through unchanged; for
        // example, a gallery URI that cannot be resolved is passed on as a URI.
        if (actualFilePath != null && new File(actualFilePath).exists()) {
            filePath = ImageFileSaver.compressImage(
                    LokalUploadProfilePicService.this,
                    actualFilePath
            );
            isGalleryUpload = false;
        }

        // Final copies so the anonymous callback can capture them.
        final String uploadThisFilePath = filePath;
        final String finalActualFilePath = actualFilePath;
        // All three callback paths end in the same cleanup.
        LokalApiRepository.getInstance().uploadFile(filePath, isGalleryUpload, isMatrimonyUpload, matrimonyProfileId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                deleteCompressedCopy();
            }

            @Override
            public void onError(String errorMessage) {
                DebugLog.debug("debug_acme : LokalUploadProfilePicService", "onError: " + errorMessage);
                deleteCompressedCopy();
            }

            @Override
            public void onFailure(String failureMessage) {
                DebugLog.debug("debug_acme : LokalUploadProfilePicService", "onFailure: " + failureMessage);
                deleteCompressedCopy();
            }

            private void deleteCompressedCopy() {
                // A non-null resolved path is only used here to decide cleanup. The compressed
                // copy and its folder are deleted once the upload ends, whatever the outcome.
                if (finalActualFilePath != null) {
                    ImageFileSaver.deleteFile(LokalUploadProfilePicService.this, "Acme Careers/Compressed_files", new File(uploadThisFilePath).getName());
                    ImageFileSaver.deleteDirectory(LokalUploadProfilePicService.this, "Acme Careers/Compressed_files");
                }
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DebugLog.debug("debug_acme : LokalUploadProfilePicService", "onHandleIntent: ");
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null){
                // Unknown actions match no case and are ignored.
                switch (action) {
                    case "get.lokal.localnews.services.action.GALLERY_UPLOAD":
                        handleGalleryUpload(intent.getStringExtra("file uri"));
                        break;
                    case "get.lokal.localnews.services.action.CAMERA_UPLOAD":
                        handleCameraUpload(intent.getStringExtra("file path"));
                        break;
                    case "get.lokal.localnews.services.action.MATRIMONY_PROFILE_PIC_UPLOAD":
                        handleMatrimonyCameraUpload(intent.getStringExtra("file path"), intent.getStringExtra("matrimony profile id"));
                        break;
                }
            }
        }
    }
}
