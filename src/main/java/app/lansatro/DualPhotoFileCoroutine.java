package app.lansatro;

import f3.t_2;

import java.io.File;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;

/**
 * Coroutine body that returns whatever compressPhoto produces for the back photo, $rawBack.
 */
public final class DualPhotoFileCoroutine extends R2.g_2 implements X2.p_2 {
    public final DualPhotoCaptureActivity $activity;
    public final File $rawBack;

    public DualPhotoFileCoroutine(DualPhotoCaptureActivity dualPhotoCaptureActivity, File file, P2.d_2 continuation) {
        super(2, continuation);
        this.$activity = dualPhotoCaptureActivity;
        this.$rawBack = file;
    }

    @Override
    public final P2.d_2 a(Object obj, P2.d_2 continuation) {
        return new DualPhotoFileCoroutine(this.$activity, this.$rawBack, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // Each invocation works on a new instance created through a.
        return ((DualPhotoFileCoroutine) a((t_2) obj, (P2.d_2) obj2)).d(L2.j_2.a);
    }

    @Override
    public final Object d(Object obj) {
        B.p_2.C(obj);
        return DualPhotoCaptureActivity.compressPhoto(this.$activity, this.$rawBack);
    }
}
