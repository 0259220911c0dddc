/*
 * Same shape as DualPhotoCoroutine, but its file is the one held in $rawBack. Its value is
 * whatever DualPhotoCaptureActivity.compressPhoto returns for that file, computed without
 * suspending, so a caller awaiting it gets that value directly.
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

public final class DualPhotoFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DualPhotoCaptureActivity $activity;
    public final File $rawBack;

    public DualPhotoFileCoroutine(DualPhotoCaptureActivity dualPhotoCaptureActivity, File file, Continuation continuation) {
        super(2, continuation);
        this.$activity = dualPhotoCaptureActivity;
        this.$rawBack = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DualPhotoFileCoroutine(this.$activity, this.$rawBack, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation works on a new instance created through create.
        return ((DualPhotoFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return DualPhotoCaptureActivity.compressPhoto(this.$activity, this.$rawBack);
    }
}
