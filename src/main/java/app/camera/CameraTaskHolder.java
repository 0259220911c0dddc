/*
 * Adapts one object to four callback interfaces, with kind choosing the behaviour of each. a turns
 * an incoming value into the next asynchronous step, and b switches a renderer's input format for
 * a surface request. c passes the receiver on to a listener. f starts work that will settle a
 * completer and returns a label naming that work. The two-argument constructor fixes kind 13,
 * which f handles in its default branch.
 */
package app.camera;

import A.C0_2;
import A.N_2;
import A.O_2;
import A.W_2;
import A.X_2;
import A.f0_2;
import A.g0_2;
import A.j0_2;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

import r.J_2;
import r.K_2;
import r.w0_2;

import app.tracking.ForwardingAdapter;
import app.tracking.LambdaHandler;

import y.d0_2;
import y.e0_2;
import y.i0_2;

public final class CameraTaskHolder implements d0_2, D.a_2, V.j_2, f0_2 {
    // Selects which action this instance performs.
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public CameraTaskHolder(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final n2.a_2 a(Object obj) {
        int kind = this.kind;
        Object obj2 = this.argument;
        Object obj3 = this.receiver;
        switch (kind) {
            case 1:
                Void result = (Void) obj;
                C0_2 captureRequest = (C0_2) obj3;
                captureRequest.getClass();
                List list = (List) obj2;
                // Only the first list entry is read, so an empty list throws
                // IndexOutOfBoundsException. Quality falls back to 100 and rotation to 0 when that
                // entry's b lacks them.
                Integer num = (Integer) ((O_2) list.get(0)).b.g(O_2.j, 100);
                Objects.requireNonNull(num);
                int quality = num.intValue();
                Integer num2 = (Integer) ((O_2) list.get(0)).b.g(O_2.i, 0);
                Objects.requireNonNull(num2);
                int rotation = num2.intValue();
                m1.m_2 node = ((M.d_2) ((ProcessorHolder) captureRequest.d).O).s;
                // When node s is absent, the "pipeline is not ready" exception is returned wrapped
                // in D.o_2 rather than thrown. Otherwise the node's SnapshotProvider builds the
                // result from quality and rotation.
                return node != null ? ((SnapshotProvider) node.O).d(quality, rotation) : new D.o_2(1, new Exception("Failed to take picture: pipeline is not ready."));
            case 4:
                Void result2 = (Void) obj;
                r.d0_2 session = (r.d0_2) obj3;
                // Calls a on the session and then on the X_2 argument, before returning the
                // session's m result.
                session.a();
                ((X_2) obj2).a();
                return session.m();
            case 7:
                r.O_2 flashControl = (r.O_2) obj3;
                flashControl.getClass();
                // The wait is bounded at 3 seconds, that is 3000 milliseconds, timed on the flash
                // control's scheduler c.
                long timeoutMillis = TimeUnit.SECONDS.toMillis(3L);
                ScheduledExecutorService scheduler = flashControl.c;
                return C1.a_2.q(new D.i((V.l_2) (n2.a_2) obj2, scheduler, timeoutMillis));
            default:
                List list2 = (List) obj;
                w0_2 captureSession = (w0_2) obj3;
                captureSession.getClass();
                w3.d_2.i("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + list2);
                // Three outcomes are checked in this order. An empty list gives
                // IllegalArgumentException. A null entry gives W_2 naming the X_2 at the same
                // index in the argument list. Otherwise the list goes to D.m_2.c. For results [s0,
                // null, null], indexOf(null) is 1, so the second X_2 is named and later nulls go
                // unreported; the two lists must line up index by index.
                return list2.isEmpty() ? new D.o_2(1, new IllegalArgumentException("Unable to open capture session without surfaces")) : list2.contains(null) ? new D.o_2(1, new W_2("Surface closed", (X_2) ((List) obj2).get(list2.indexOf(null)))) : D.m_2.c(list2);
        }
    }

    @Override // y.d0_2
    public final void b(y.j_2 config) {
        DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.receiver;
        defaultSurfaceProcessor.getClass();
        K.f_2 inputFormat = K.f_2.DEFAULT;
        if (((e0_2) this.argument).c.a() && config.d) {
            inputFormat = K.f_2.YUV;
        }
        FrameRenderer renderer = defaultSurfaceProcessor.a;
        K.i.d(renderer.a, true);
        K.i.c(renderer.c);
        if (renderer.l != inputFormat) {
            renderer.l = inputFormat;
            renderer.k(renderer.m);
        }
    }

    @Override
    public final void c(g0_2 value) {
        switch (this.kind) {
            case 12:
                y.W_2 observable = (y.W_2) this.receiver;
                observable.getClass();
                ((f0_2) this.argument).c(observable);
                break;
            default:
                m1.s_2 source = (m1.s_2) this.receiver;
                source.getClass();
                ((f0_2) this.argument).c(source);
                break;
        }
    }

    @Override // V.j_2
    public final Object f(final V.i completer) {
        int kind = this.kind;
        final Object obj = this.argument;
        final Object obj2 = this.receiver;
        switch (kind) {
            case 2:
                N.d_2 provider = (N.d_2) obj2;
                y.s_2 cameraX = (y.s_2) obj;
                Intrinsics.checkNotNullParameter(provider, "this$0");
                Intrinsics.checkNotNullParameter(cameraX, "$cameraX");
                // The whole chain is built while holding provider.a. It runs from D.d_2.b(D.o_2.P)
                // through the adapter to the m1.s_2 callback, which carries the completer and
                // cameraX.
                synchronized (provider.a) {
                    D.d_2 initFuture = D.d_2.b(D.o_2.P);
                    LambdaHandler handler = new LambdaHandler(6, cameraX);
                    ForwardingAdapter adapter = new ForwardingAdapter(handler, 2);
                    C.a_2 executor = w3.d_2.k();
                    initFuture.getClass();
                    D.d_2 transformed = D.m_2.f(initFuture, adapter, executor);
                    m1.s_2 callback = new m1.s_2(completer, 6, cameraX);
                    C.a_2 executor2 = w3.d_2.k();
                    transformed.a(new D.l_2(transformed, 0, callback), executor2);
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 3:
                O.u_2 textureView = (O.u_2) obj2;
                textureView.getClass();
                w3.d_2.i("TextureViewImpl", "Surface set on Preview.");
                e0_2 surfaceRequest = textureView.h_2;
                C.a_2 mainExecutor = w3.d_2.k();
                CompleterCallback completerCallback = new CompleterCallback(2, completer);
                Surface surface = (Surface) obj;
                // The surface goes to whichever request h_2 holds at this moment. The
                // CompleterCallback wraps the completer and is handed over with the executor from
                // w3.d_2.k().
                surfaceRequest.a(surface, mainExecutor, completerCallback);
                return "provideSurface[request=" + textureView.h_2 + " surface=" + surface + "]";
            case 5:
                ((K_2) obj2).getClass();
                ((N_2) obj).b(new J_2(completer, 0));
                return "submitStillCapture";
            case 6:
                r.O_2 flashControl = (r.O_2) obj2;
                flashControl.getClass();
                // The start work is queued as a j0_2 task on the executor from w3.d_2.B(),
                // carrying the AtomicReference and the completer.
                w3.d_2.B().execute(new j0_2(flashControl, (AtomicReference) obj, completer, 10));
                return "OnScreenFlashStart";
            case 9:
                J3.T_2 zoomTarget = (J3.T_2) obj2;
                zoomTarget.getClass();
                ((Executor) zoomTarget.P).execute(new j0_2(zoomTarget, completer, (i0_2) obj, 11));
                return "setZoomRatio";
            case 11:
                y.s_2 cameraX2 = (y.s_2) obj2;
                cameraX2.getClass();
                // SystemClock.elapsedRealtime() is read here, before queuing on cameraX2.d. The
                // task therefore receives the time of this call, not the time it begins.
                cameraX2.d.execute(new y.r_2(cameraX2, (Context) obj, cameraX2.d, 1, completer, SystemClock.elapsedRealtime()));
                return "CameraX initInternal";
            default:
                e0_2 recreatedRequest = (e0_2) obj;
                recreatedRequest.getClass();
                ((AtomicReference) obj2).set(completer);
                return "SurfaceRequest-surface-recreation(" + recreatedRequest.hashCode() + ")";
        }
    }

    /**
     * Parameters land crosswise: the request becomes argument and the AtomicReference becomes
     * receiver. These are the types the default branch of f casts them to.
     */
    public CameraTaskHolder(e0_2 surfaceRequest, AtomicReference atomicReference) {
        this.kind = 13;
        this.argument = surfaceRequest;
        this.receiver = atomicReference;
    }
}
