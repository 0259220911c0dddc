/*
 * A two-argument suspend lambda whose body passes one raw photo file to
 * DualPhotoCaptureActivity.compressPhoto and returns that result. The body makes no suspending
 * call, and create copies the captured activity and file into a fresh instance for each run.
 */
package app.lansatro;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;

public final class DualPhotoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DualPhotoCaptureActivity $activity;
    public final File $rawFile;

    public DualPhotoCoroutine(DualPhotoCaptureActivity dualPhotoCaptureActivity, File file, Continuation continuation) {
        super(2, continuation);
        this.$activity = dualPhotoCaptureActivity;
        this.$rawFile = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DualPhotoCoroutine(this.$activity, this.$rawFile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DualPhotoCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the resumed value is a failed Result. On the first run obj is
        // Unit, so execution continues.
        ResultKt.throwOnFailure(obj);
        return DualPhotoCaptureActivity.compressPhoto(this.$activity, this.$rawFile);
    }
}
