/*
 * Shows L or P on the capture screen from device orientation, only during the OPTIONAL stage. An
 * unknown orientation (-1) leaves the text unchanged.
 */
package app.lansatro;

import android.view.OrientationEventListener;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

public final class OrientationChangeListener extends OrientationEventListener {
    public final LansaTroCaptureActivity activity;

    public OrientationChangeListener(LansaTroCaptureActivity lansaTroCaptureActivity) {
        super(lansaTroCaptureActivity);
        this.activity = lansaTroCaptureActivity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        if (orientation == -1 || this.activity.currentStep != PhotoStage.OPTIONAL) {
            return;
        }
        // For example, 90 and 270 give L, while 30, 180 and 320 give P. Bands are half-open at 45,
        // 135, 225 and 315.
        boolean landscape = (45 <= orientation && orientation < 135) || (225 <= orientation && orientation < 315);
        String label = landscape ? "L" : "P";
        this.activity.binding.orientationText.setText(label);
    }
}
