// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2;

public class CameraFeatureControl {
    public CameraControlCore cameraControl;
    public ResultListener resultListener;
    public boolean enabled;
    public boolean active;
}
