/*
 * Shared callback whose role depends on which interface method is called. apply opens a camera
 * capture session from a SessionController, a SessionSetup and a CameraDevice once the deferred
 * surfaces resolve to a list. onTransformInfo copies transform data into a PreviewView, and
 * release detaches a stream-state observer. attach either queues GL renderer setup or registers a
 * capture-result callback, chosen by kind. onComplete hands a location and two photo files to the
 * dual capture activity. Each method casts the three object fields differently, so the constructor
 * arguments must match the method that will be called.
 */
package app.lansatro;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.location.Location;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;

import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import callbacks.FutureCompleter;
import callbacks.FutureResolver;

import camera.DynamicRangeSpec;
import camera.PreviewSurfaceRequest;
import camera.TransformInfo;
import camera.TransformInfoListener;

import camera2.NoOpTask;
import camera2.OpenerCallback;
import camera2.SessionController;
import camera2.SessionOpener;
import camera2.SessionStateCallback;
import camera2.SessionStates;
import camera2.StateCallbackGroup;

import camera2config.CameraOptionsConfig;

import camerabase.CameraHandle;
import camerabase.CaptureCallbackHost;
import camerabase.CaptureSetup;
import camerabase.ConfigOption;
import camerabase.ConfigOptions;
import camerabase.DeferrableSurface;
import camerabase.MutableOptions;
import camerabase.MutableTagSet;
import camerabase.OptionsSnapshot;
import camerabase.OutputSpec;
import camerabase.SessionSetup;
import camerabase.TagSet;
import camerabase.UserSession;

import compat.ConfigWrapper;
import compat.InputSetup;
import compat.OutputSetup;
import compat.SessionDescriptor;

import futures.AsyncTransform;
import futures.ChainedFuture;
import futures.ImmediateFuture;

import gl.GlInitTask;
import gl.GlProcessor;

import glsurface.GlSurfaceProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.renvarex.tracker.camera.DualPhotoCaptureActivity;

import preview.CaptureResultCallback;
import preview.PreviewImplementation;
import preview.PreviewTransform;
import preview.StreamStatus;
import preview.SurfaceViewPreview;

import previewstate.StreamStateObserver;

import requests.RequestBuilder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import util.CoreUtils;

/** Shared callback; what it does depends on the method invoked and on {@code kind}. */
public final class CaptureSessionHandler
        implements OnCompleteListener,
                FutureResolver,
                TransformInfoListener,
                AsyncTransform {

    /**
     * Read only by attach: 1 and 2 start GL setup on the two processor types, and any other value
     * registers a capture-result callback.
     */
    public final int kind;

    /**
     * SessionController, UserSession, GL processor, StreamStateObserver or capture activity,
     * depending on the method used.
     */
    public final Object owner;

    /**
     * SessionSetup, CameraHandle, StreamStateObserver, DynamicRangeSpec, CaptureCallbackHost or
     * the selfie file, depending on the method used.
     */
    public final Object state;

    /**
     * CameraDevice, PreviewSurfaceRequest, CameraHandle, option map, callback list or the
     * back-camera file, depending on the method used.
     */
    public final Object device;

    public CaptureSessionHandler(
            Object owner, Object state, Object device, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.device = device;
    }

    /**
     * obj is the resolved surface list, in the same order as controller.deferredSurfaces. All work
     * runs under controller.lock, and the method returns either the opener's session future or an
     * already failed future.
     */
    @Override
    public ListenableFuture apply(Object obj) {
        SessionController controller = (SessionController) this.owner;
        SessionSetup sessionSetup = (SessionSetup) this.state;
        CameraDevice cameraDevice = (CameraDevice) this.device;
        List list = (List) obj;
        Object lock = controller.lock;
        ListenableFuture result;
        synchronized (lock) {
            int stateIndex = SessionStates.ordinal(controller.state);
            // Outcome by state ordinal: 2 opens the session; 0, 1 and 4 fail with
            // IllegalStateException; any other ordinal fails with CancellationException. For
            // example, ordinal 3 gives the "not execute" cancellation.
            if (stateIndex != 0 && stateIndex != 1) {
                if (stateIndex == 2) {
                    // Pairs each deferred surface with the resolved Surface at the same index. The
                    // list must not be longer than deferredSurfaces, or get(i) throws.
                    controller.surfaceMap.clear();
                    for (int i = 0; i < list.size(); i++) {
                        controller.surfaceMap.put((DeferrableSurface) controller.deferredSurfaces.get(i), (Surface) list.get(i));
                    }
                    // The new state is recorded under the same lock that guarded the state check
                    // above.
                    controller.state = 4;
                    CoreUtils.logDebug("CaptureSession", "Opening capture session.");
                    StateCallbackGroup sessionCallback = controller.stateCallback;
                    List setupCallbacks = sessionSetup.stateCallbacks;
                    List callbackList = Arrays.asList(new SessionStateCallback[]{sessionCallback, new StateCallbackGroup(1, setupCallbacks)});
                    // Session events go to a group holding the controller's own callback and a
                    // group over the setup's callbacks, in that list order.
                    StateCallbackGroup comboCallback = new StateCallbackGroup(2, callbackList);
                    Object templateOption = CameraOptionsConfig.TEMPLATE_OPTION;
                    CaptureSetup repeating = sessionSetup.repeatingConfig;
                    ConfigOptions repeatingOptions = repeating.options;
                    ConfigWrapper configWrapper = new CameraOptionsConfig(repeatingOptions, false);
                    Set surfaces = new HashSet<>();
                    MutableOptions.create();
                    ArrayList captureCallbacks = new ArrayList<>();
                    MutableTagSet.create();
                    // Copies the repeating config's surfaces, options, callbacks and tags, so the
                    // session-parameter request below is built from its own snapshot.
                    surfaces.addAll(repeating.surfaces);
                    MutableOptions mutableOptions = MutableOptions.from(repeating.options);
                    int template = repeating.template;
                    captureCallbacks.addAll(repeating.callbacks);
                    boolean useRepeatingSurface = repeating.useRepeatingSurface;
                    ArrayMap tagMap = new ArrayMap<>();
                    TagSet repeatingTags = repeating.tags;
                    for (String key : (Set<String>) repeatingTags.tags.keySet()) {
                        tagMap.put(key, repeatingTags.tags.get(key));
                    }
                    TagSet mutableTags = new MutableTagSet(tagMap);
                    boolean postviewEnabled = repeating.postviewEnabled;
                    Map multiResolutionOutputs = new HashMap<>();
                    // Multi-resolution matching runs only when the controller enables it on API 35
                    // or newer. Otherwise the map stays empty and every output is built by
                    // createOutputConfig.
                    if (controller.multiResolution && Build.VERSION.SDK_INT >= 35) {
                        multiResolutionOutputs =
                                SessionController.matchMultiResolutionOutputs(
                                        SessionController.createMultiResolutionOutputs((ArrayList) sessionSetup.outputs), controller.surfaceMap);
                    }
                    ArrayList outputConfigs = new ArrayList<>();
                    ConfigOption physicalIdOption = CameraOptionsConfig.PHYSICAL_CAMERA_ID_OPTION;
                    // Null when the repeating options set no physical camera id; the value is
                    // passed to every output created in the loop.
                    String physicalCameraId = (String) ((ConfigOptions) configWrapper.config).retrieve(physicalIdOption, null);
                    for (OutputSpec output : (List<OutputSpec>) sessionSetup.outputs) {
                        OutputSetup outputSetup;
                        if (controller.multiResolution && Build.VERSION.SDK_INT >= 35) {
                            outputSetup = (OutputSetup) multiResolutionOutputs.get(output);
                        } else {
                            outputSetup = null;
                        }
                        // The stream use case is applied only to outputs built here, never to
                        // matched multi-resolution outputs.
                        if (outputSetup == null) {
                            outputSetup = controller.createOutputConfig(output, controller.surfaceMap, physicalCameraId);
                            if (controller.streamUseCases.containsKey(output.surface)) {
                                long streamUseCase = (Long) controller.streamUseCases.get(output.surface);
                                outputSetup.impl.setStreamUseCase(streamUseCase);
                            }
                        }
                        outputConfigs.add(outputSetup);
                    }
                    ArrayList uniqueOutputs = SessionController.uniqueOutputs(outputConfigs);
                    SessionOpener opener = controller.opener;
                    int sessionType = sessionSetup.sessionType;
                    // The opener keeps the combined callback, and the OpenerCallback handed to the
                    // descriptor wraps that opener.
                    opener.stateCallback = comboCallback;
                    OpenerCallback openerCallback = new OpenerCallback(1, opener);
                    Executor executor = opener.executor;
                    SessionDescriptor descriptor = new SessionDescriptor(sessionType, uniqueOutputs, executor, openerCallback);
                    // An input configuration is attached only when the repeating template is 5 and
                    // the setup supplies one.
                    if (sessionSetup.repeatingConfig.template == 5) {
                        InputConfiguration inputConfiguration = sessionSetup.inputConfiguration;
                        if (inputConfiguration != null) {
                            InputSetup inputSetup = InputSetup.wrap(inputConfiguration);
                            descriptor.impl.setInputConfiguration(inputSetup);
                        }
                    }
                    try {
                        Object rotationOption = CaptureSetup.ROTATION_OPTION;
                        ArrayList surfaceList = new ArrayList<>(surfaces);
                        OptionsSnapshot optionsSnapshot = OptionsSnapshot.from(mutableOptions);
                        ArrayList callbackCopy = new ArrayList<>(captureCallbacks);
                        TagSet emptyTags = TagSet.EMPTY;
                        ArrayMap tagCopy = new ArrayMap<>();
                        for (String key : (Set<String>) mutableTags.tags.keySet()) {
                            tagCopy.put(key, mutableTags.tags.get(key));
                        }
                        TagSet tagSnapshot = new TagSet(tagCopy);
                        // A null request leaves the session parameters unset rather than failing
                        // the open.
                        CaptureRequest request =
                                RequestBuilder.buildWithoutTarget(
                                        new CaptureSetup(surfaceList, optionsSnapshot, template, postviewEnabled, callbackCopy, useRepeatingSurface, tagSnapshot, null),
                                        cameraDevice,
                                        controller.templateOverrides);
                        if (request != null) {
                            descriptor.impl.setSessionParameters(request);
                        }
                    } catch (CameraAccessException e) {
                        // An access failure while building parameters is returned as a failed
                        // future, like the other error paths, instead of being thrown.
                        return new ImmediateFuture(1, e);
                    }
                    // openSession is called while controller.lock is still held.
                    return controller.opener.openSession(cameraDevice, descriptor, controller.deferredSurfaces);
                }
                if (stateIndex != 4) {
                    String message = "openCaptureSession() not execute in state: ".concat(SessionStates.label(controller.state));
                    CancellationException e = new CancellationException(message);
                    return new ImmediateFuture(1, e);
                }
            }
            String message = "openCaptureSession() should not be possible in state: ".concat(SessionStates.label(controller.state));
            IllegalStateException e = new IllegalStateException(message);
            result = new ImmediateFuture(1, e);
        }
        return result;
    }

    @Override
    public void onTransformInfo(TransformInfo info) {
        UserSession session = (UserSession) this.owner;
        session.getClass();
        CoreUtils.logDebug("PreviewView", "Preview transformation info updated. " + info);
        boolean frontFacing;
        // A lens facing of 0 counts as front-facing for the transform.
        if (((CameraHandle) this.state).getInfo().getLensFacing() == 0) {
            frontFacing = true;
        } else {
            frontFacing = false;
        }
        PreviewView previewView = (PreviewView) session.previewView;
        PreviewTransform transform = previewView.Q_3;
        Size size = ((PreviewSurfaceRequest) this.device).resolution;
        transform.getClass();
        CoreUtils.logDebug("PreviewTransform", "Transformation info set: " + info + " " + size + " " + frontFacing);
        transform.cropRect = info.cropRect;
        transform.rotationDegrees = info.rotationDegrees;
        int targetRotation = transform.targetRotation = info.targetRotation;
        transform.resolution = size;
        transform.frontCamera = frontFacing;
        transform.hasCameraTransform = info.hasCameraTransform;
        transform.sensorTransform = info.sensorTransform;
        // R ends up false only when targetRotation is not -1 and the implementation is not a
        // SurfaceViewPreview. For example, rotation 90 with a SurfaceViewPreview gives true, and
        // rotation 90 with no implementation gives false.
        if (targetRotation != -1) {
            PreviewImplementation implementation = previewView.O_3;
            if (implementation == null || !(implementation instanceof SurfaceViewPreview)) {
                previewView.R = false;
            } else {
                previewView.R = true;
            }
        } else {
            previewView.R = true;
        }
        previewView.a();
    }

    /**
     * Detaches the observer held in state. The preview's reference is cleared only while it still
     * holds this observer; after that, the pending future is cancelled and the observer is
     * unregistered from the camera state.
     */
    public void release() {
        AtomicReference reference = ((PreviewView) ((UserSession) this.owner).previewView).T;
        StreamStateObserver observer;
        // Clears the active observer only if it is still this one.
        do {
            observer = (StreamStateObserver) this.state;
            // On success IDLE is reported and the loop ends. A failed compareAndSet repeats only
            // while the reference still reads this observer, so a different observer already
            // stored is left untouched and no IDLE is sent.
            if (reference.compareAndSet(observer, null)) {
                observer.updateState(StreamStatus.IDLE);
                break;
            }
        } while (reference.get() == observer);
        // cancel(false) does not interrupt work already running. Clearing the field keeps a later
        // release from cancelling it again.
        Future future = (ChainedFuture) observer.pendingFuture;
        if (future != null) {
            future.cancel(false);
            observer.pendingFuture = null;
        }
        ((CameraHandle) this.device).getStateObservable().removeObserver(observer);
    }

    /**
     * Kinds 1 and 2 queue a GlInitTask on the processor's GL thread and give it the completer, so
     * completing the future is left to that task. Other kinds register a capture-result callback.
     */
    @Override
    public Object attach(FutureCompleter completer) {
        switch (this.kind) {
            case 1:
                GlProcessor processor = (GlProcessor) this.owner;
                processor.getClass();
                processor.runOnGlThread(new GlInitTask(processor, (DynamicRangeSpec) this.state, (Map) this.device, completer, 0), new NoOpTask(0));
                return "Init GlRenderer";
            case 2:
                GlSurfaceProcessor surfaceProcessor = (GlSurfaceProcessor) this.owner;
                surfaceProcessor.getClass();
                surfaceProcessor.runOnGlThread(new GlInitTask(surfaceProcessor, (DynamicRangeSpec) this.state, (Map) this.device, completer, 1), new NoOpTask(0));
                return "Init GlRenderer";
            default:
                ((StreamStateObserver) this.owner).getClass();
                CaptureCallbackHost callbackHost = (CaptureCallbackHost) this.state;
                CaptureResultCallback callback = new CaptureResultCallback(completer, callbackHost);
                ((List) this.device).add(callback);
                callbackHost.addCaptureCallback(CoreUtils.directExecutor(), callback);
                return "waitForCaptureResult";
        }
    }

    @Override
    public void onComplete(Task task) {
        // Runs when the location task finishes, not only when it succeeds. On a failed task,
        // getResult() throws instead of returning.
        int i = DualPhotoCaptureActivity.DEFAULT_FLAG;
        DualPhotoCaptureActivity activity = (DualPhotoCaptureActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        File rawSelfie = (File) this.state;
        Intrinsics.checkNotNullParameter(rawSelfie, "$rawSelfie");
        File rawBack = (File) this.device;
        Intrinsics.checkNotNullParameter(rawBack, "$rawBack");
        Intrinsics.checkNotNullParameter(task, "last");
        Location location = (Location) task.getResult();
        // A null location gives null for both coordinates, and the photos are still submitted
        // without a position.
        Double latitude = location != null ? Double.valueOf(location.getLatitude()) : null;
        Location location2 = (Location) task.getResult();
        activity.submitLocationPhotos(latitude, location2 != null ? Double.valueOf(location2.getLongitude()) : null, rawSelfie, rawBack);
    }
}
