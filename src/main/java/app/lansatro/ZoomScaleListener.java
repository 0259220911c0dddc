package app.lansatro;

import android.view.ScaleGestureDetector;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

import y.i0_2;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final LansaTroCaptureActivity this$0;

    public ZoomScaleListener(LansaTroCaptureActivity lansaTroCaptureActivity) {
        super();
        this.this$0 = lansaTroCaptureActivity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        LansaTroCaptureActivity activity = this.this$0;
        if (activity.currentStep != PhotoStage.OPTIONAL) {
            // Returning true even when ignoring the gesture resets the detector's baseline, so
            // each factor is relative to the previous event.
            return true;
        }
        N.b_2 camera = activity.permissionHelper;
        if (camera == null) {
            return true;
        }
        E.h adapter = camera.P;
        i0_2 zoomState = (i0_2) adapter.e0.b.h().c();
        // Before any zoom state is available, 1.0 is assumed.
        float current = zoomState != null ? zoomState.b() : 1.0F;
        // The pinch factor is applied to the current ratio, e.g. 2.0 × 1.1 gives 2.2.
        float scaleFactor = scaleGestureDetector.getScaleFactor() * current;
        adapter.d0.a(scaleFactor);
        return true;
    }
}
