/*
 * Serves three roles, and the four Object fields are cast differently in each. a(obj) starts
 * opening a capture session for the w0_2 held in target. If session.m is set, it returns a D.o_2
 * carrying a CancellationException. Otherwise it adds the session to session.b's set and builds a
 * future through C1.a_2.q from a new kind-2 instance, whose f releases any earlier surfaces, takes
 * the new list, stores the completer and hands sessionConfig to the wrapped device. onComplete
 * handles a location Task: kind 0 feeds the dual-photo activity and every other kind feeds the
 * single-photo activity.
 */
package app.lansatro;

import A.W_2;
import A.X_2;

import android.hardware.camera2.CameraDevice;
import android.location.Location;
import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.S_2;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.camera.LansaTroCaptureActivity;

import r.p0_2;
import r.w0_2;

import t.r_2;

/** Shared callback; {@code kind} selects which location handler {@link #r} runs. */
public final class CaptureTaskCallback implements OnCompleteListener, V.j_2, D.a_2 {
    /**
     * In onComplete, 0 selects the dual-photo branch. Any other value, including the 1 fixed by
     * the four-argument constructor and the 2 given to the session opener, selects the
     * single-photo branch.
     */
    public final int kind;
    /**
     * The casts of target through fourth differ by role: session, device, config and list in a;
     * session, list, wrapped device and config in f; activity plus files or client in onComplete.
     */
    public final Object target;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CaptureTaskCallback(Object target, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * file goes into second and savedStatus into third, against parameter order, which matches the
     * default branch of onComplete: it reads the raw file from second and the status text to
     * restore from third.
     */
    public CaptureTaskCallback(LansaTroCaptureActivity activity, CharSequence savedStatus, File file, String photoType) {
        this.kind = 1;
        this.target = activity;
        this.third = savedStatus;
        this.second = file;
        this.fourth = photoType;
    }

    @Override
    public n2.a_2 a(Object obj) {
        w0_2 session = (w0_2) this.target;
        CameraDevice device = (CameraDevice) this.second;
        r_2 sessionConfig = (r_2) this.third;
        List list = (List) this.fourth;
        List results = (List) obj;
        if (session.v.a) {
            for (w0_2 other : (ArrayList<w0_2>) session.b.e()) {
                other.j();
            }
        }
        session.l("start openCaptureSession");
        n2.a_2 result;
        // The check of session.m and the storing of h_2 run under the same monitor that f takes,
        // so this method registers nothing once session.m is set.
        synchronized (session.a) {
            if (session.m) {
                CancellationException cancellationException = new CancellationException("Opener is disabled");
                result = new D.o_2(1, cancellationException);
            } else {
                p0_2 registry = session.b;
                // The session joins a LinkedHashSet under registry.c's monitor, so adding a
                // session that is already there leaves the set unchanged.
                synchronized (registry.c) {
                    ((LinkedHashSet) registry.f).add(session);
                }
                Handler handler = session.c;
                S_2 deviceWrapper = new S_2(device, handler);
                V.l_2 future = C1.a_2.q(new CaptureTaskCallback(session, list, deviceWrapper, sessionConfig, 2));
                session.h_2 = future;
                S_2 callback = new S_2(18, session);
                C.a_2 executor = w3.d_2.k();
                // callback holds this session and runs on executor once future completes. result
                // is built from session.h_2, which is the future stored just above.
                future.a(new D.l_2(future, 0, callback), executor);
                result = D.m_2.d(session.h_2);
            }
        }
        return result;
    }

    /**
     * The returned string only names the session; the work is the side effects on session.k,
     * session.i and the wrapped device. Nested synchronized blocks on session.a do not block,
     * because Java monitors are reentrant.
     */
    @Override
    public Object f(V.i completer) throws W_2, s.a_2 {
        w0_2 session = (w0_2) this.target;
        List list = (List) this.second;
        S_2 deviceWrapper = (S_2) this.third;
        r_2 sessionConfig = (r_2) this.fourth;
        synchronized (session.a) {
            boolean flag;
            synchronized (session.a) {
                synchronized (session.a) {
                    List held = session.k;
                    // Surfaces from an earlier call get b() and the field is cleared before the
                    // new list is taken, so the previous list is not kept once the new one is
                    // stored.
                    if (held != null) {
                        for (X_2 surface : (List<X_2>) held) {
                            surface.b();
                        }
                        session.k = null;
                    }
                }
                boolean empty = list.isEmpty();
                flag = false;
                if (!empty) {
                    int i = 0;
                    // If d() throws, i is not incremented. With three surfaces and a failure on
                    // the third, i is 2, so b() runs on indices 1 and 0, the exception propagates,
                    // and session.k stays null.
                    try {
                        do {
                            ((X_2) list.get(i)).d();
                            i++;
                        } while (i < list.size());
                    } catch (W_2 e) {
                        // release the surfaces that were already taken before the failure
                        for (int i2 = i - 1; i2 >= 0; i2--) {
                            ((X_2) list.get(i2)).b();
                        }
                        throw e;
                    }
                }
                session.k = list;
            }
            // flag is still false here, so the condition passed to C.h.m reduces to session.i ==
            // null.
            C.h.m("The openCaptureSessionCompleter can only set once!", session.i == null ? true : flag);
            session.i = completer;
            ((s.m_2) deviceWrapper.O).n(sessionConfig);
            return "openCaptureSession[session=" + session + "]";
        }
    }

    @Override
    public void onComplete(Task task) {
        Object thirdValue = this.third;
        Location location = null;
        Object fourthValue = this.fourth;
        Object secondValue = this.second;
        Object targetValue = this.target;
        switch (this.kind) {
            case 0:
                {
                    int flag = DualPhotoCaptureActivity.DEFAULT_FLAG;
                    DualPhotoCaptureActivity dualPhotoCaptureActivity = (DualPhotoCaptureActivity) targetValue;
                    File rawSelfie = (File) secondValue;
                    File rawBack = (File) thirdValue;
                    FusedLocationProviderClient client = (FusedLocationProviderClient) fourthValue;
                    // A failed task and a successful task with a null result both lead to the
                    // fresh high-accuracy request below.
                    if (task.isSuccessful()) {
                        location = (Location) task.getResult();
                    }
                    if (location != null) {
                        dualPhotoCaptureActivity.submitLocationPhotos(location.getLatitude(), location.getLongitude(), rawSelfie, rawBack);
                    } else {
                        CurrentLocationRequest.Builder builder = new CurrentLocationRequest.Builder();
                        builder.setPriority(Priority.PRIORITY_HIGH_ACCURACY);
                        // With no last-known fix, a current location is requested and
                        // CaptureSessionHandler receives the result.
                        client.getCurrentLocation(builder.build(), null).addOnCompleteListener(new CaptureSessionHandler(dualPhotoCaptureActivity, rawSelfie, rawBack, 0));
                    }
                    return;
                }
            default:
                {
                    int flag = LansaTroCaptureActivity.FLAG;
                    LansaTroCaptureActivity lansaTroCaptureActivity = (LansaTroCaptureActivity) targetValue;
                    File rawFile = (File) secondValue;
                    String photoType = (String) fourthValue;
                    Location location3;
                    // latitude and longitude are null exactly when location3 is null, so the test
                    // below only separates a located result from an unlocated one.
                    if (task.isSuccessful()) {
                        location3 = (Location) task.getResult();
                    } else {
                        location3 = null;
                    }
                    Double latitude;
                    if (location3 != null) {
                        latitude = location3.getLatitude();
                    } else {
                        latitude = null;
                    }
                    Double longitude;
                    if (location3 != null) {
                        longitude = location3.getLongitude();
                    } else {
                        longitude = null;
                    }
                    if (latitude != null && longitude != null) {
                        // Locale.US keeps the digits ASCII on any device locale, and the fixed
                        // zone makes capturedAt the wall time in Asia/Kolkata rather than device
                        // time.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        String capturedAt = simpleDateFormat.format(new Date());
                        // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                        // if the activity is destroyed first.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lansaTroCaptureActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocatedPhotoCoroutine(lansaTroCaptureActivity, rawFile, photoType, latitude, longitude, capturedAt, null));
                    } else {
                        // Clearing isCapturing and re-enabling the button let the click listener
                        // start a new capture. The status shown before the capture comes back, and
                        // the unused raw file is deleted.
                        lansaTroCaptureActivity.isCapturing = false;
                        lansaTroCaptureActivity.binding.captureButton.setEnabled(true);
                        lansaTroCaptureActivity.binding.statusText.setText((CharSequence) thirdValue);
                        Toast.makeText(lansaTroCaptureActivity, "Could not get GPS location \u2014 please try again.", 1).show();
                        rawFile.delete();
                    }
                    return;
                }
        }
    }
}
