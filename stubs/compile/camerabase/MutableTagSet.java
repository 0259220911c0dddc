// Stand-in for a CameraX internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package camerabase;

import android.util.ArrayMap;

public class MutableTagSet extends TagSet {
    public MutableTagSet(ArrayMap tags) {
        super(tags);
    }

    public static MutableTagSet create() {
        return new MutableTagSet(new ArrayMap());
    }
}
