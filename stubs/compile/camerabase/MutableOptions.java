// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

public class MutableOptions extends ConfigOptions {
    public static MutableOptions create() {
        return new MutableOptions();
    }

    public static MutableOptions from(ConfigOptions options) {
        return new MutableOptions();
    }
}
