// Stand-in for CameraX (not served; the camera is a device): only the members the app calls.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

import java.util.concurrent.atomic.AtomicReference;

/** The camera preview; the stand-in shows a plain dark area. */
public final class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};
    // Internal state that the merged CameraX fragments (CaptureSessionHandler) touch
    public preview.PreviewTransform Q_3 = new preview.PreviewTransform();
    public preview.PreviewImplementation O_3;
    public boolean R;
    public AtomicReference T = new AtomicReference();

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Re-applies the preview transform; the stand-in draws no frames. */
    public void a() {
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
