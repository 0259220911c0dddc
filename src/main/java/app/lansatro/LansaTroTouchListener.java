package app.lansatro;

import A.C0_2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

import y.N_2;
import y.O_2;
import y.x_2;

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
                // Outside the OPTIONAL stage this returns false and leaves the event unhandled.
                if (lansaTroCaptureActivity.currentStep != PhotoStage.OPTIONAL) {
                    return false;
                }
                ScaleGestureDetector scaleGestureDetector = lansaTroCaptureActivity.scaleDetector;
                // Every event goes to the scale detector, so pinch zoom keeps working alongside
                // tap handling.
                if (scaleGestureDetector != null) {
                    scaleGestureDetector.onTouchEvent(motionEvent);
                }
                // Action 1 is ACTION_UP. Requiring one pointer means the end of a pinch is not
                // treated as a tap.
                if (motionEvent.getAction() == 1 && motionEvent.getPointerCount() == 1) {
                    O_2 meteringPointFactory = lansaTroCaptureActivity.binding.previewView.getMeteringPointFactory();
                    float x = motionEvent.getX();
                    float y1 = motionEvent.getY();
                    O.k_2 factory = (O.k_2) meteringPointFactory;
                    float[] point = {x, y1};
                    PointF mapped;
                    // map the touch position through the factory's transform, if one is set
                    mapping: {
                        synchronized (factory) {
                            Matrix matrix = factory.d;
                            // Without a transform, the fixed fallback point is used instead of the
                            // touch position.
                            if (matrix == null) {
                                mapped = O.k_2.e;
                                break mapping;
                            }
                            matrix.mapPoints(point);
                        }
                        float mappedX = point[0];
                        float mappedY = point[1];
                        mapped = new PointF(mappedX, mappedY);
                    }
                    float x1 = mapped.x;
                    float y2 = mapped.y;
                    Rational aspectRatio = meteringPointFactory.a;
                    N_2 meteringPoint = new N_2();
                    meteringPoint.a = x1;
                    meteringPoint.b = y2;
                    meteringPoint.c = 0.15F;
                    meteringPoint.d = aspectRatio;
                    x_2 action = new x_2(meteringPoint);
                    x_2 actionCopy = new x_2(action);
                    N.b_2 camera = lansaTroCaptureActivity.permissionHelper;
                    // Without a camera the metering action is dropped, but performClick still
                    // runs.
                    if (camera != null) {
                        C0_2 control = camera.P.d0;
                        if (control != null) {
                            control.h(actionCopy);
                        }
                    }
                    // onTouch consumes the event by returning true, so the click is raised here
                    // explicitly.
                    view.performClick();
                }
                return true;
            default:
                k2.i statusHolder = (k2.i) this.target;
                if (motionEvent.getAction() != 1) {
                    return false;
                }
                // A release within 0–300 ms of the previous one keeps m true. Longer gaps, or
                // negative ones after a clock change, clear m before u(). Example: 1000 then 1250
                // gives 250, so m is not cleared.
                long elapsed = System.currentTimeMillis() - statusHolder.o;
                boolean z = true;
                if (elapsed >= 0L && elapsed <= 300L) {
                    z = false;
                }
                if (z) {
                    statusHolder.m = false;
                }
                statusHolder.u();
                statusHolder.m = true;
                statusHolder.o = System.currentTimeMillis();
                // Returns false so the view still gets its normal handling.
                return false;
        }
    }
}
