// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** One provider per process; binding returns a camera whose zoom and focus requests are kept. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            @Override public boolean isCancelled() { return false; }
            @Override public boolean isDone() { return true; }
            @Override public ProcessCameraProvider get() { return INSTANCE; }
            @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    /**
     * Ignores the selector and use cases and returns a new camera on every call, whereas CameraX
     * throws when no camera matches the selector.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return new BoundCamera();
    }

    public void unbindAll() {
    }

    private static final class BoundCamera implements Camera, CameraControl, CameraInfo, ZoomState {
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(this);
        private float ratio = 1.0f;
        FocusMeteringAction lastFocus;

        @Override public CameraControl getCameraControl() { return this; }
        @Override public CameraInfo getCameraInfo() { return this; }
        @Override public LiveData<ZoomState> getZoomState() { return zoom; }
        @Override public float getZoomRatio() { return ratio; }

        /**
         * Out-of-range ratios are clamped here, whereas CameraX fails the zoom request for them.
         */
        @Override
        public void setZoomRatio(float ratio) {
            // The stand-in lens zooms from 1x to 8x.
            this.ratio = Math.max(1.0f, Math.min(8.0f, ratio));
            zoom.setValue(this);
        }

        @Override
        public void startFocusAndMetering(FocusMeteringAction action) {
            lastFocus = action;
        }
    }
}
