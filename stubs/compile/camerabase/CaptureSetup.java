// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

import java.util.ArrayList;
import java.util.Collection;

public class CaptureSetup {
    public static final Object ROTATION_OPTION = new Object();
    public ConfigOptions options;
    public Collection surfaces = new ArrayList();
    public int template;
    public Collection callbacks = new ArrayList();
    public boolean useRepeatingSurface;
    public TagSet tags = TagSet.EMPTY;
    public boolean postviewEnabled;

    public CaptureSetup(ArrayList surfaces, OptionsSnapshot options, int template, boolean postviewEnabled,
            ArrayList callbacks, boolean useRepeatingSurface, TagSet tags, Object extra) {
    }
}
