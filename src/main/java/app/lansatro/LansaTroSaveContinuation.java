/*
 * Holds the suspended state of LansaTroCaptureActivity.savePendingPhoto: L$0, I$0 and I$1 keep a
 * DAO and two ints across suspension, and invokeSuspend stores the resumed value and enters that
 * method again with this object.
 */
package app.lansatro;

import org.renvarex.tracker.camera.LansaTroCaptureActivity;
import org.renvarex.tracker.data.PendingLansaTroPhotoDao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LansaTroSaveContinuation extends ContinuationImpl {
    public PendingLansaTroPhotoDao L$0;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final LansaTroCaptureActivity this$0;

    public LansaTroSaveContinuation(LansaTroCaptureActivity lansaTroCaptureActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = lansaTroCaptureActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set on each resume, before savePendingPhoto is entered again
        // with this continuation.
        this.label |= 0x80000000;
        return this.this$0.savePendingPhoto(null, null, 0.0, 0.0, null, this);
    }
}
