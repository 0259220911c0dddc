/*
 * Wraps a target and up to three arguments in a Runnable, and run picks one action by kind. Kinds
 * 0 and 1 pass an output and a map to a processor's renderer and report the outcome through a
 * completer. Kind 2 releases a texture view's Surface. Kind 3 notifies a list of listeners. Kinds
 * 4 to 6 forward camera2 capture events, and any other kind starts an ImageCapture save.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.camera.core.ImageCapture;
import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import y.e0_2;

public final class CameraCallbackRunnable implements Runnable {
    // Selects which action this runnable performs.
    public final int kind;
    /**
     * The roles of target, first, second and third depend on kind. Each case casts them to the
     * types it expects, so pairing a kind with objects of other types fails with
     * ClassCastException when run is called.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments map in order: obj becomes target, obj2 becomes first and obj3 becomes second. obj4
     * becomes third, and kind comes last.
     */
    public CameraCallbackRunnable(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.target = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.target;
        Object obj4 = this.first;
        switch (kind) {
            case 0:
                y.v_2 output = (y.v_2) obj4;
                Map map = (Map) obj2;
                V.i completer = (V.i) obj;
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) obj3;
                defaultSurfaceProcessor.getClass();
                // A RuntimeException from rendering goes to completer.b instead of escaping run,
                // so the side holding the completer sees the failure. On success completer.a gets
                // null, as there is no result value.
                try {
                    defaultSurfaceProcessor.a.e(output, map);
                    completer.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer.b(e);
                    return;
                }
            // Same render-and-complete steps as kind 0, but through field a of a J.e_2 processor.
            case 1:
                y.v_2 output2 = (y.v_2) obj4;
                Map map2 = (Map) obj2;
                V.i completer2 = (V.i) obj;
                J.e_2 processor = (J.e_2) obj3;
                processor.getClass();
                try {
                    processor.a.e(output2, map2);
                    completer2.a(null);
                    return;
                } catch (RuntimeException e2) {
                    completer2.b(e2);
                    return;
                }
            case 2:
                O.u_2 textureView = (O.u_2) obj3;
                textureView.getClass();
                w3.d_2.i("TextureViewImpl", "Safe to release surface.");
                // The stored listener is told first and then cleared, so a later release through
                // the same view does not notify it again.
                E3.b_2 listener = textureView.l;
                if (listener != null) {
                    listener.c();
                    textureView.l = null;
                }
                ((Surface) obj4).release();
                // g and h_2 are cleared only if they still hold the same objects captured for this
                // release, compared by reference. Newer values set on the view in the meantime are
                // kept.
                if (textureView.g == ((n2.a_2) obj2)) {
                    textureView.g = null;
                }
                if (textureView.h_2 == ((e0_2) obj)) {
                    textureView.h_2 = null;
                    return;
                }
                return;
            case 3:
                List list = (List) obj3;
                // Each e1.h gets the a field of the m1.j_2 in first. After that, the whole list
                // goes to e1.j_2.b together with second and the WorkDatabase.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((e1.h) it.next()).a(((m1.j_2) obj4).a);
                }
                e1.j_2.b((d1.a_2) obj2, (WorkDatabase) obj, list);
                return;
            case 4:
                ((CameraCaptureSession.CaptureCallback) ((r.k_2) obj3).b).onCaptureCompleted((CameraCaptureSession) obj4, (CaptureRequest) obj2, (TotalCaptureResult) obj);
                return;
            case 5:
                ((CameraCaptureSession.CaptureCallback) ((r.k_2) obj3).b).onCaptureProgressed((CameraCaptureSession) obj4, (CaptureRequest) obj2, (CaptureResult) obj);
                return;
            case 6:
                ((CameraCaptureSession.CaptureCallback) ((r.k_2) obj3).b).onCaptureFailed((CameraCaptureSession) obj4, (CaptureRequest) obj2, (CaptureFailure) obj);
                return;
            default:
                ((ImageCapture) obj3).takePicture((ImageCapture.OutputFileOptions) obj4, (Executor) obj2, (ImageCapture.OnImageSavedCallback) obj);
                return;
        }
    }
}
