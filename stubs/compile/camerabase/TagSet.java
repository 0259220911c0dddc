// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

import android.util.ArrayMap;

import java.util.Map;

public class TagSet {
    public static final TagSet EMPTY = new TagSet(new ArrayMap());
    public final Map tags;

    public TagSet(ArrayMap tags) {
        this.tags = tags;
    }
}
