package app.lansatro;

import android.view.OrientationEventListener;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;

public final class OrientationChangeListener extends OrientationEventListener {
    public final LansaTroCaptureActivity this$0;

    public OrientationChangeListener(LansaTroCaptureActivity lansaTroCaptureActivity) {
        super(lansaTroCaptureActivity);
        this.this$0 = lansaTroCaptureActivity;
    }

    @Override
    public final void onOrientationChanged(int i) {
        // -1 means the orientation is unknown, e.g. the device is lying flat. The label is updated
        // only in the OPTIONAL stage.
        if (i == -1 || this.this$0.currentStep != PhotoStage.OPTIONAL) {
            return;
        }
        // 45–134 and 225–314 degrees show "L". For example, 90 gives "L" and 180 gives "P".
        boolean z = (45 <= i && i < 135) || (225 <= i && i < 315);
        String str = z ? "L" : "P";
        this.this$0.binding.orientationText.setText(str);
    }
}
