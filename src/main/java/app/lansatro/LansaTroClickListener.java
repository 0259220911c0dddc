/*
 * One click listener for the single-photo capture screen, with kind choosing the action. 0 starts
 * a capture into a new cache file, 1 flips between front and back camera, and any other value
 * shows a summary toast and closes the activity. The capture path sets isCapturing and disables
 * the button before takePicture, and SavedPhotoHandler receives the result on the main executor.
 */
package app.lansatro;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import common.SavedPhotoHandler;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

public final class LansaTroClickListener implements View.OnClickListener {
    public final int kind;
    public final LansaTroCaptureActivity activity;

    public LansaTroClickListener(LansaTroCaptureActivity lansaTroCaptureActivity, int kind) {
        this.kind = kind;
        this.activity = lansaTroCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        LansaTroCaptureActivity lansaTroCaptureActivity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    int flag = LansaTroCaptureActivity.FLAG;
                    // Taps while isCapturing is true are ignored. The flag is set just below and
                    // cleared elsewhere, for example when no GPS fix is found.
                    if (!lansaTroCaptureActivity.isCapturing) {
                        ImageCapture imageCapture = lansaTroCaptureActivity.imageCapture;
                        // If imageCapture is null the tap does nothing and the button stays enabled.
                        if (imageCapture != null) {
                            lansaTroCaptureActivity.isCapturing = true;
                            lansaTroCaptureActivity.binding.captureButton.setEnabled(false);
                            // Names are unique per millisecond, e.g. lansatro_1700000000000.jpg
                            // in the cache directory.
                            File file = new File(lansaTroCaptureActivity.getCacheDir(), "lansatro_" + System.currentTimeMillis() + ".jpg");
                            imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(lansaTroCaptureActivity), new SavedPhotoHandler(lansaTroCaptureActivity, 2, file));
                        }
                    }
                    return;
                }
            case 1:
                {
                    int flag = LansaTroCaptureActivity.FLAG;
                    // The assignment flips useFrontCamera first and then passes the new value to
                    // applyToggle.
                    lansaTroCaptureActivity.applyToggle(lansaTroCaptureActivity.useFrontCamera = !lansaTroCaptureActivity.useFrontCamera);
                    return;
                }
            default:
                {
                    int flag = LansaTroCaptureActivity.FLAG;
                    int count = lansaTroCaptureActivity.optionalPhotoCount;
                    // With count 2 the text reads "Visit saved (selfie + back verification + 2
                    // optional photo(s))."; with 0 the optional part is left out. Duration 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(lansaTroCaptureActivity,
                            "Visit saved (selfie + back verification"
                            + (count > 0 ? " + " + count + " optional photo(s)" : "") + ").", 0).show();
                    lansaTroCaptureActivity.finish();
                    return;
                }
        }
    }
}
