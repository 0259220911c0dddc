package app.tracking;

import android.app.Activity;

import app.tracker.tasks.DispatchRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 3 is the update download's progress handler: each whole percentage is posted to the UI
 * thread as DispatchRunnable kind 0. kind 6 is the camera provider's initialisation step (a
 * library-internal fragment), which does nothing here.
 */
public final class LambdaHandler implements Function1<Integer, Unit> {
    public final int kind;
    public final Object target;

    public LambdaHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Integer percent) {
        if (this.kind == 3) {
            Activity activity = (Activity) this.target;
            activity.runOnUiThread(new DispatchRunnable(activity, percent, 0));
        }
        return Unit.INSTANCE;
    }
}
