/*
 * Runnable that dispatches on kind. Kinds 0 and 1 finish CameraX setup for a capture activity once
 * its provider future is done: they take the provider, wire a new Preview to the binding's preview
 * view, build an ImageCapture, pick the front or back lens from flag, unbind everything and bind
 * to the activity lifecycle. Kind 2 tells every listener of a WorkProcessor that a work id was
 * executed. Any other kind, 3 from its constructor, swaps a CameraFeatureControl's result listener
 * and requests a camera update. Any throwable, including checked ones from future.get(), leaves
 * run unwrapped.
 */
package app.lansatro;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import databinding.FieldVisitBinding;

import callbacks.FutureCompleter;

import camera2.CameraControlCore;
import camera2.CameraFeatureControl;
import camera2.ResultListener;

import camerabase.CanceledOperationException;
import common.CaptureBinding;
import common.WorkId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Future;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.camera.LansaTroCaptureActivity;

import kotlin.jvm.internal.Intrinsics;

import work.WorkListener;
import work.WorkProcessor;

/** Runnable whose work depends on {@code kind}: camera setup, work notification or control update. */
public final class CameraSetupTask implements Runnable {

    /**
     * Values 0 and 1 come from the activity constructor; 2 and 3 are fixed by the other two
     * constructors. Any value other than 0 to 2 takes the control-update path.
     */
    public final int kind;

    /**
     * Cast by kind: a DualPhotoCaptureActivity for 0, a LansaTroCaptureActivity for 1, a
     * WorkProcessor for 2, otherwise a CameraFeatureControl.
     */
    public final Object target;

    /**
     * Provider future for kinds 0 and 1, WorkId for 2, otherwise a FutureCompleter that may be
     * null.
     */
    public final Object argument;

    /**
     * Front lens when true for kinds 0 and 1, executed value passed to listeners for kind 2,
     * otherwise the new enabled state of the control.
     */
    public final boolean flag;

    /**
     * Flag is fixed to false, so listeners always receive false from tasks built here.
     */
    public CameraSetupTask(WorkProcessor processor, WorkId workId) {
        this.kind = 2;
        this.target = processor;
        this.argument = workId;
        this.flag = false;
    }

    /**
     * The caller chooses kind; only 0 and 1 match the activity casts in run.
     */
    public CameraSetupTask(
            AppCompatActivity activity, ListenableFuture providerFuture, boolean flag, int kind) {
        this.kind = kind;
        this.target = activity;
        this.argument = providerFuture;
        this.flag = flag;
    }

    public CameraSetupTask(CameraFeatureControl control, boolean flag, FutureCompleter completer) {
        this.kind = 3;
        this.target = control;
        this.flag = flag;
        this.argument = completer;
    }

    @Override
    public final void run() {
        try {
            Camera noCamera = null;
            switch (this.kind) {
                case 0:
                    int i2 = DualPhotoCaptureActivity.DEFAULT_FLAG;
                    DualPhotoCaptureActivity dualActivity = (DualPhotoCaptureActivity) this.target;
                    Intrinsics.checkNotNullParameter(dualActivity, "this$0");
                    Future future = (ListenableFuture) this.argument;
                    Intrinsics.checkNotNullParameter(future, "$providerFuture");
                    // get() blocks until the provider future completes, so running this before
                    // completion stalls the calling thread.
                    dualActivity.cameraProvider = (ProcessCameraProvider) future.get();
                    Preview preview = new Preview.Builder().build();
                    CaptureBinding captureBinding = dualActivity.binding;
                    if (captureBinding == null) {
                        // This call always throws, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    preview.setSurfaceProvider(((PreviewView) captureBinding.previewView).getSurfaceProvider());
                    ImageCapture.Builder captureBuilder = new ImageCapture.Builder();
                    Integer mode = 1;
                    captureBuilder.setCaptureMode(mode);
                    dualActivity.imageCapture = captureBuilder.build();
                    CameraSelector selector;
                    if (this.flag) {
                        selector = CameraSelector.DEFAULT_FRONT_CAMERA;
                    } else {
                        selector = CameraSelector.DEFAULT_BACK_CAMERA;
                    }
                    Intrinsics.checkNotNull(selector);
                    ProcessCameraProvider provider = dualActivity.cameraProvider;
                    if (provider != null) {
                        // Clears every earlier binding on the provider, so running again with the
                        // other flag switches lens instead of adding to the old binding.
                        provider.unbindAll();
                    }
                    ProcessCameraProvider provider2 = dualActivity.cameraProvider;
                    if (provider2 != null) {
                        // The Camera returned here is dropped, unlike kind 1, which stores it on
                        // the activity.
                        provider2.bindToLifecycle(dualActivity, selector, preview, dualActivity.imageCapture);
                    }
                    break;
                case 1:
                    int i3 = LansaTroCaptureActivity.FLAG;
                    LansaTroCaptureActivity fieldActivity = (LansaTroCaptureActivity) this.target;
                    Intrinsics.checkNotNullParameter(fieldActivity, "this$0");
                    Future future2 = (ListenableFuture) this.argument;
                    Intrinsics.checkNotNullParameter(future2, "$providerFuture");
                    fieldActivity.cameraProvider = (ProcessCameraProvider) future2.get();
                    Preview fieldPreview = new Preview.Builder().build();
                    FieldVisitBinding fieldBinding = fieldActivity.binding;
                    if (fieldBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fieldPreview.setSurfaceProvider(fieldBinding.previewView.getSurfaceProvider());
                    ImageCapture.Builder fieldCaptureBuilder = new ImageCapture.Builder();
                    Integer fieldMode = 0;
                    fieldCaptureBuilder.setCaptureMode(fieldMode);
                    fieldActivity.imageCapture = fieldCaptureBuilder.build();
                    CameraSelector fieldSelector;
                    if (this.flag) {
                        fieldSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                    } else {
                        fieldSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    }
                    Intrinsics.checkNotNull(fieldSelector);
                    ProcessCameraProvider fieldProvider = fieldActivity.cameraProvider;
                    if (fieldProvider != null) {
                        fieldProvider.unbindAll();
                    }
                    ProcessCameraProvider fieldProvider2 = fieldActivity.cameraProvider;
                    // Camera stays null when the provider field is still null.
                    fieldActivity.camera =
                            fieldProvider2 != null
                                    ? fieldProvider2.bindToLifecycle(fieldActivity, fieldSelector, fieldPreview, fieldActivity.imageCapture)
                                    : noCamera;
                    break;
                case 2:
                    WorkProcessor processor = (WorkProcessor) this.target;
                    WorkId workId = (WorkId) this.argument;
                    boolean z = this.flag;
                    // The processor's lock is held while iterating, so the listener list cannot
                    // change under this loop, and each listener runs on this thread with the lock
                    // held.
                    synchronized (processor.lock) {
                        for (WorkListener listener : (ArrayList<WorkListener>) processor.listeners) {
                            listener.onExecuted(workId, z);
                        }
                    }
                    break;
                default:
                    CameraFeatureControl control = (CameraFeatureControl) this.target;
                    boolean enabled = this.flag;
                    FutureCompleter completer = (FutureCompleter) this.argument;
                    CameraControlCore cameraControl = control.cameraControl;
                    ResultListener previousListener = control.resultListener;
                    ((HashSet) cameraControl.listenerHub.listeners).remove(previousListener);
                    control.enabled = enabled;
                    // When inactive, the new enabled value is still stored but no update is
                    // requested; a non-null completer is failed with CanceledOperationException.
                    if (!control.active) {
                        if (completer != null) {
                            completer.setError(new CanceledOperationException("Camera is not active."));
                        }
                    } else {
                        // The new listener carries the requested update's id and the completer. It
                        // is stored on the control so the next run can remove it.
                        long updateId = control.cameraControl.requestUpdate();
                        ResultListener resultListener = control.resultListener = new ResultListener(control, updateId, completer);
                        control.cameraControl.addResultListener(resultListener);
                    }
                    break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
