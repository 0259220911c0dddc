// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package app.camera;

public class SnapshotProvider {
    public n2.a_2 d(int jpegQuality, int rotationDegrees) {
        return null;
    }
}
