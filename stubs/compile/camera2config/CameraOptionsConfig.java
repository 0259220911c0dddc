// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camera2config;

public class CameraOptionsConfig extends compat.ConfigWrapper {
    public static final Object TEMPLATE_OPTION = new Object();
    public static final camerabase.ConfigOption PHYSICAL_CAMERA_ID_OPTION = new camerabase.ConfigOption();

    public CameraOptionsConfig(camerabase.ConfigOptions options, boolean copy) {
        this.config = options;
    }
}
