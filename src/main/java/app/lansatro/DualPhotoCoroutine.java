package app.lansatro;

import f3.t_2;

import java.io.File;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;

/**
 * Coroutine body that returns whatever compressPhoto produces for $rawFile.
 */
public final class DualPhotoCoroutine extends R2.g_2 implements X2.p_2 {
    public final DualPhotoCaptureActivity $activity;
    public final File $rawFile;

    public DualPhotoCoroutine(DualPhotoCaptureActivity dualPhotoCaptureActivity, File file, P2.d_2 continuation) {
        super(2, continuation);
        this.$activity = dualPhotoCaptureActivity;
        this.$rawFile = file;
    }

    @Override
    public final P2.d_2 a(Object obj, P2.d_2 continuation) {
        return new DualPhotoCoroutine(this.$activity, this.$rawFile, continuation);
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        // A fresh instance is built for each invocation, so runs never share state.
        return ((DualPhotoCoroutine) a((t_2) obj, (P2.d_2) obj2)).d(L2.j_2.a);
    }

    @Override
    public final Object d(Object obj) {
        B.p_2.C(obj);
        return DualPhotoCaptureActivity.compressPhoto(this.$activity, this.$rawFile);
    }
}
