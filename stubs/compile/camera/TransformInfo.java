// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera;

import android.graphics.Matrix;
import android.graphics.Rect;

public class TransformInfo {
    public Rect cropRect;
    public int rotationDegrees;
    public int targetRotation;
    public boolean hasCameraTransform;
    public Matrix sensorTransform;
}
