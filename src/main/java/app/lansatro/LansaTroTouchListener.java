/*
 * A touch listener with two behaviours chosen by kind. Kind 0 works on the capture activity and
 * consumes touches only in the OPTIONAL stage: it feeds the scale detector and, on a
 * single-pointer ACTION_UP, starts focus and metering at the touch point. Any other kind works on
 * a k2.i, timing each ACTION_UP against its field o, and always returns false.
 */
package app.lansatro;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

public final class LansaTroTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public LansaTroTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                LansaTroCaptureActivity lansaTroCaptureActivity = (LansaTroCaptureActivity) this.target;
                int i = LansaTroCaptureActivity.FLAG;
                // Returning false outside OPTIONAL leaves the touch to the view's normal handling,
                // so zoom and focus act only on optional photos.
                if (lansaTroCaptureActivity.currentStep != PhotoStage.OPTIONAL) {
                    return false;
                }
                ScaleGestureDetector scaleGestureDetector = lansaTroCaptureActivity.scaleDetector;
                if (scaleGestureDetector != null) {
                    scaleGestureDetector.onTouchEvent(motionEvent);
                }
                // Action 1 is MotionEvent.ACTION_UP.
                if (motionEvent.getAction() == 1 && motionEvent.getPointerCount() == 1) {
                    MeteringPointFactory meteringPointFactory = lansaTroCaptureActivity.binding.previewView.getMeteringPointFactory();
                    // The touch position, mapped through the preview's transform, with a 0.15 area
                    MeteringPoint meteringPoint = meteringPointFactory.createPoint(motionEvent.getX(), motionEvent.getY(), 0.15F);
                    FocusMeteringAction action = new FocusMeteringAction.Builder(meteringPoint).build();
                    Camera camera = lansaTroCaptureActivity.camera;
                    if (camera != null) {
                        camera.getCameraControl().startFocusAndMetering(action);
                    }
                    // performClick is called for a handled tap so that accessibility click
                    // handling still sees it.
                    view.performClick();
                }
                return true;
            default:
                k2.i statusHolder = (k2.i) this.target;
                if (motionEvent.getAction() != 1) {
                    return false;
                }
                // A gap of 0 to 300 ms leaves m as it was. A longer gap, or a negative one such as
                // after a clock change, clears m before u() runs; for example, o set 1000 ms ago
                // gives z true.
                long elapsed = System.currentTimeMillis() - statusHolder.o;
                boolean z = true;
                if (elapsed >= 0L && elapsed <= 300L) {
                    z = false;
                }
                if (z) {
                    statusHolder.m = false;
                }
                statusHolder.u();
                // After u(), m is set and o is stamped, so the next ACTION_UP measures its gap
                // from this one.
                statusHolder.m = true;
                statusHolder.o = System.currentTimeMillis();
                return false;
        }
    }
}
