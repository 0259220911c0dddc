// Stand-in for a Material Components internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference p = new WeakReference(null);

    public void t(View view, int state, boolean animate) {
    }
}
