/*
 * Runs one of five actions with a single int value. Kind 0 shows a download percentage on
 * MainActivity. Kind 1 passes the value to h0.b_2.g, kind 2 to SideSheetBehavior.t with the
 * sheet's view, and kind 3 to A.l_2.a. Any other kind walks a set of capture sessions, treating
 * the value as an error code.
 */
package app.tracker.tasks;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import databinding.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.renvarex.tracker.ui.MainActivity;

public final class DispatchRunnable implements Runnable {
    // Selects which action this runnable performs.
    public final int kind;
    public final Object target;
    public final int value;

    public DispatchRunnable(Object obj, int value, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int amount = this.value;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding != null) {
                    // The text is rebuilt from the value each time, so 42 shows "⬇️ Downloading…
                    // 42%"; no range check is made.
                    activityMainBinding.downloadProgress.setText("⬇️ Downloading… " + amount + "%");
                    return;
                } else {
                    // An unset binding throws rather than skipping the update; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                ((h0.b_2) this.target).g(amount);
                return;
            case 2:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // If p yields no view, the value is dropped.
                View view = (View) sideSheetBehavior.p.get();
                if (view != null) {
                    sideSheetBehavior.t(view, amount, false);
                    return;
                }
                return;
            case 3:
                ((A.l_2) this.target).a(amount);
                return;
            default:
                AbstractCollection abstractCollection = (LinkedHashSet) this.target;
                int code = this.value;
                Iterator it = abstractCollection.iterator();
                while (it.hasNext()) {
                    r.w0_2 session = (r.w0_2) it.next();
                    // Only code 5 closes surfaces; for any other code each session is merely
                    // null-checked. With code 5, a session acts only if m() is true under its p
                    // lock and its q list is non-null. Each X_2 in that list then has a called.
                    if (code == 5) {
                        synchronized (session.p) {
                            if (session.m()) {
                                List<A.X_2> list = (List<A.X_2>) session.q;
                                if (list != null) {
                                    session.l("Close DeferrableSurfaces for CameraDevice error.");
                                    Iterator<A.X_2> it2 = list.iterator();
                                    while (it2.hasNext()) {
                                        it2.next().a();
                                    }
                                }
                            }
                        }
                    } else {
                        session.getClass();
                    }
                }
                return;
        }
    }
}
