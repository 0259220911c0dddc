/*
 * Turns pinch gestures into camera zoom during the OPTIONAL stage by multiplying the current zoom
 * ratio by each step's scale factor.
 */
package app.lansatro;

import android.view.ScaleGestureDetector;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final LansaTroCaptureActivity activity;

    public ZoomScaleListener(LansaTroCaptureActivity lansaTroCaptureActivity) {
        super();
        this.activity = lansaTroCaptureActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        LansaTroCaptureActivity activity = this.activity;
        if (activity.currentStep != PhotoStage.OPTIONAL) {
            // Returning true even when a step is ignored makes the detector measure the next
            // factor from this event, so ignored steps do not accumulate.
            return true;
        }
        Camera camera = activity.camera;
        if (camera == null) {
            return true;
        }
        ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
        // With a current ratio of 2.0 and a factor of 1.1, the request is 2.2. A missing zoom
        // state counts as 1.0.
        float current = zoomState != null ? zoomState.getZoomRatio() : 1.0F;
        float scaleFactor = scaleGestureDetector.getScaleFactor() * current;
        camera.getCameraControl().setZoomRatio(scaleFactor);
        return true;
    }
}
