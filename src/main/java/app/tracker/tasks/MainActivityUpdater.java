/*
 * Collects three flows into MainActivity's views, with kind choosing which. Kind 0 shows internet
 * and location status, and kind 1 hands live speed to the UI thread. Any other kind shows or hides
 * the pending photo request banner. emit never suspends and returns Unit at once. A null value in
 * kinds 0 and 1 leaves the screen as it was.
 */
package app.tracker.tasks;

import androidx.core.content.ContextCompat;

import connectivity.NetworkStatus;

import databinding.ActivityMainBinding;

import org.renvarex.tracker.network.PendingPhotoRequest;
import org.renvarex.tracker.ui.MainActivity;

import app.tracking.LiveSpeedData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class MainActivityUpdater implements FlowCollector {
    // Selects which flow this collector handles.
    public final int kind;
    public final MainActivity activity;

    public MainActivityUpdater(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                NetworkStatus networkStatus = (NetworkStatus) obj;
                // A null status is ignored, keeping whatever was last shown.
                if (networkStatus != null) {
                    // Connectivity and location are decided separately, and each non-null emission
                    // rewrites both labels.
                    if (networkStatus.connected) {
                        // binding is re-read before every view change. If it is unset, Intrinsics
                        // throws, and the throw null after it is never reached.
                        ActivityMainBinding activityMainBinding = mainActivity.binding;
                        if (activityMainBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Once connected, the wifi flag alone picks between the Wi-Fi and mobile
                        // data text.
                        activityMainBinding.internetStatus.setText(networkStatus.wifi ? "📶 Internet: Wi-Fi" : "📶 Internet: Mobile Data");
                        ActivityMainBinding activityMainBinding2 = mainActivity.binding;
                        if (activityMainBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The connected state uses the same pair of colour resources as location
                        // ON. The disconnected state uses the same pair as location OFF, so both
                        // labels look alike in the same condition.
                        activityMainBinding2.internetStatus.setBackgroundColor(ContextCompat.getColor(mainActivity, 2131034152));
                        ActivityMainBinding activityMainBinding3 = mainActivity.binding;
                        if (activityMainBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding3.internetStatus.setTextColor(ContextCompat.getColor(mainActivity, 2131034153));
                    } else {
                        ActivityMainBinding activityMainBinding4 = mainActivity.binding;
                        if (activityMainBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding4.internetStatus.setText("🔴 Internet: OFF");
                        ActivityMainBinding activityMainBinding5 = mainActivity.binding;
                        if (activityMainBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding5.internetStatus.setBackgroundColor(ContextCompat.getColor(mainActivity, 2131034145));
                        ActivityMainBinding activityMainBinding6 = mainActivity.binding;
                        if (activityMainBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding6.internetStatus.setTextColor(ContextCompat.getColor(mainActivity, 2131034146));
                    }
                    // Location status depends only on locationEnabled, whatever the connectivity.
                    if (networkStatus.locationEnabled) {
                        ActivityMainBinding activityMainBinding7 = mainActivity.binding;
                        if (activityMainBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding7.locationStatus.setText("📍 Location: ON");
                        ActivityMainBinding activityMainBinding8 = mainActivity.binding;
                        if (activityMainBinding8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding8.locationStatus.setBackgroundColor(ContextCompat.getColor(mainActivity, 2131034152));
                        ActivityMainBinding activityMainBinding9 = mainActivity.binding;
                        if (activityMainBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding9.locationStatus.setTextColor(ContextCompat.getColor(mainActivity, 2131034153));
                    } else {
                        ActivityMainBinding activityMainBinding10 = mainActivity.binding;
                        if (activityMainBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding10.locationStatus.setText("🔴 Location: OFF");
                        ActivityMainBinding activityMainBinding11 = mainActivity.binding;
                        if (activityMainBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding11.locationStatus.setBackgroundColor(ContextCompat.getColor(mainActivity, 2131034145));
                        ActivityMainBinding activityMainBinding12 = mainActivity.binding;
                        if (activityMainBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityMainBinding12.locationStatus.setTextColor(ContextCompat.getColor(mainActivity, 2131034146));
                    }
                }
                return unit;
            case 1:
                LiveSpeedData liveSpeedData = (LiveSpeedData) obj;
                if (liveSpeedData != null) {
                    int defaultMode = MainActivity.initialState;
                    mainActivity.getClass();
                    // Speed and accuracy are copied out now and shown by SpeedDisplayTask through
                    // runOnUiThread. That runs the task at once on the UI thread and posts it from
                    // any other thread.
                    mainActivity.runOnUiThread(new SpeedDisplayTask(mainActivity, liveSpeedData.speedKmh, liveSpeedData.accuracy));
                }
                return unit;
            default:
                // A request shows the banner; null clears photoRequestId and hides the banner, so
                // the two always change together.
                PendingPhotoRequest pendingPhotoRequest = (PendingPhotoRequest) obj;
                if (pendingPhotoRequest != null) {
                    int id = pendingPhotoRequest.getId();
                    // The id is boxed because photoRequestId also holds null when there is no
                    // request.
                    mainActivity.photoRequestId = new Integer(id);
                    ActivityMainBinding activityMainBinding13 = mainActivity.binding;
                    if (activityMainBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE; the 8 used for hiding is View.GONE, which also removes
                    // the banner from layout.
                    activityMainBinding13.photoRequestBanner.setVisibility(0);
                    ActivityMainBinding activityMainBinding14 = mainActivity.binding;
                    if (activityMainBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    String expiresAt = pendingPhotoRequest.getExpires_at();
                    // The raw expiry string is converted by formatTimeIst, and the result is
                    // labelled as IST.
                    String expiry = MainActivity.formatTimeIst(expiresAt);
                    activityMainBinding14.photoRequestExpiry.setText("Expires at: " + expiry + " (IST)");
                } else {
                    mainActivity.photoRequestId = null;
                    ActivityMainBinding activityMainBinding15 = mainActivity.binding;
                    if (activityMainBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityMainBinding15.photoRequestBanner.setVisibility(8);
                }
                return unit;
        }
    }
}
