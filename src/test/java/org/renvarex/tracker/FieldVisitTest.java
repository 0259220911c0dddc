/*
 * Drives the field-visit capture screen under Robolectric against the FieldServer that
 * AppTestSupport starts for each test. openFieldVisit clocks user 7 in on the server, opens a
 * signed-in Main, taps its duty button, launches the LansaTroCaptureActivity that Main started,
 * and waits for the camera to bind. capture presses the shutter and waits for an expected toast.
 * The tests cover three cases: a four-photo visit flushed through LocationTrackingService to the
 * server, the refusals when off duty or without a fix, and the pending-photo store keeping 200
 * rows.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.camera.LansaTroCaptureActivity;
import org.renvarex.tracker.data.AppDatabase;
import org.renvarex.tracker.data.PendingLansaTroPhoto;
import org.renvarex.tracker.data.PendingLansaTroPhotoDao;
import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import server.FieldServer;

@RunWith(RobolectricTestRunner.class)
public class FieldVisitTest extends AppTestSupport {

    private LansaTroCaptureActivity openFieldVisit() throws Exception {
        // The server must hold an open shift for user 7 before Main loads, so the first shift
        // answer already reports on duty; while off duty the duty button only shows a toast.
        server.clockIn(7, "2026-12-16 09:00:00");
        MainActivity main = signedInMain();
        // signedInMain waits for the badge text and for outstanding answers, but onDuty is set by
        // the shift answer, so the click waits for it explicitly.
        waitUntil(() -> main.onDuty);
        main.binding.dutyButton.performClick();
        // Robolectric only records the start; nextStarted pulls Main's intent for the capture
        // screen and launch builds and sets that screen up.
        LansaTroCaptureActivity visit = launch(LansaTroCaptureActivity.class, nextStarted(LansaTroCaptureActivity.class));
        // imageCapture stays null until the camera is bound, and the shutter is pressed only after
        // that.
        waitUntil(() -> visit.imageCapture != null);
        return visit;
    }

    private static void capture(LansaTroCaptureActivity visit, String toast) {
        visit.binding.captureButton.performClick();
        // Waiting for isCapturing to clear as well keeps the next click from landing on a capture
        // still in progress.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()) && !visit.isCapturing);
        // Resetting matters when two captures expect the same text, as the two optional photos do:
        // otherwise the second wait would match the first toast at once.
        ShadowToast.reset();
    }

    @Test
    public void visitOfFourPhotosIsStoredThenUploadedUnderOneVisit() throws Exception {
        // Wi-Fi and a fix at rest with 5 m accuracy are set before the screen opens, so every
        // photo carries a position, checked on the third stored photo at the end.
        setNetwork(true);
        fix(28.6139, 77.2090, 0f, 5f);
        LansaTroCaptureActivity visit = openFieldVisit();
        // Done stays disabled and the optional button hidden until both verification photos exist.
        assertFalse(visit.binding.doneButton.isEnabled());
        assertEquals(View.GONE, visit.binding.optionalButton.getVisibility());

        // The first capture is the selfie and the second the back-camera shot; only after both
        // does Done enable and the optional photos get offered.
        capture(visit, "Selfie verified ✓");
        capture(visit, "Back-camera verification ✓");
        assertTrue(visit.binding.doneButton.isEnabled());
        assertEquals(View.VISIBLE, visit.binding.optionalButton.getVisibility());
        assertEquals(View.VISIBLE, visit.binding.optionalHint.getVisibility());
        capture(visit, "Photo saved ✓ — uploading in background");
        capture(visit, "Photo saved ✓ — uploading in background");
        // Two optional photos after the verification pair give the label count of 2 and, with the
        // pair, four photos in the visit.
        assertEquals("2 optional photos added", visit.binding.stepLabel.getText().toString());
        visit.binding.doneButton.performClick();
        assertEquals("Visit saved (selfie + back verification + 2 optional photo(s)).", ShadowToast.getTextOfLatestToast());
        assertTrue(visit.isFinishing());

        // Each saved photo asked the tracking service to flush the pending store.
        Intent flush = shadowOf(app).getNextStartedService();
        while (!LocationTrackingService.ACTION_FLUSH_FIELD_VISITS.equals(flush.getAction())) flush = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the flush intent is delivered to a service
        // built by hand; startCommand is what sends the pending store to the server.
        Robolectric.buildService(LocationTrackingService.class, flush).create().startCommand(0, 1);
        PendingLansaTroPhotoDao dao = AppDatabase.get(app).pendingLansaTroPhotoDao();
        // All four photos must land under one visit record on the server, and the pending table
        // must then drain to zero, read off the main thread through onIo.
        waitUntil(() -> server.visits.size() == 1 && server.visits.values().iterator().next().photos.size() == 4);
        waitUntil(() -> {
            try {
                return onIo(dao::count) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Stored photos keep capture order: selfie, back verification, then the optional photos,
        // the first of which carries the fix's latitude 28.6139.
        FieldServer.Visit stored = server.visits.values().iterator().next();
        assertEquals("verification_selfie", stored.photos.get(0).type);
        assertEquals("verification_back", stored.photos.get(1).type);
        assertEquals(28.6139, stored.photos.get(2).lat, 1e-9);
    }

    @Test
    public void offDutyOrWithoutAFixNothingIsSaved() throws Exception {
        // No shift is open on the server here, so the shift answer leaves onDuty false and the
        // duty button answers with a toast instead of starting a visit.
        MainActivity main = signedInMain();
        main.binding.dutyButton.performClick();
        assertEquals("Punch in first to submit field visit photos.", ShadowToast.getTextOfLatestToast());

        // The first Main is torn down before openFieldVisit builds another, leaving the newly
        // built one as the only live Main.
        mainController.pause().stop().destroy();
        LansaTroCaptureActivity visit = openFieldVisit();
        // No fix was simulated in this test, so the capture has no position: it shows the GPS
        // error and ends with the button enabled and isCapturing cleared.
        visit.binding.captureButton.performClick();
        waitUntil(() -> "Could not get GPS location — please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visit.binding.captureButton.isEnabled());
        assertFalse(visit.isCapturing);
    }

    @Test
    public void pendingStoreKeepsTheNewest200AndCopiesWhatItCannotReencode() throws Exception {
        // The activity is built but not created; savePendingPhoto is called on it directly.
        LansaTroCaptureActivity visit = Robolectric.buildActivity(LansaTroCaptureActivity.class).get();
        PendingLansaTroPhotoDao dao = AppDatabase.get(app).pendingLansaTroPhotoDao();
        File oldest = new File(app.getFilesDir(), "oldest.jpg");
        Files.write(oldest.toPath(), new byte[]{1});
        // Seeds 200 pending rows: the row inserted first points at a real file, and the other 199
        // point at paths that do not exist.
        onIo(() -> {
            dao.insert(new PendingLansaTroPhoto(0L, oldest.getPath(), "s", "farm_photo", 1.0, 2.0, "t"));
            for (int i = 1; i < 200; i++) dao.insert(new PendingLansaTroPhoto(0L, "/none/" + i, "s", "farm_photo", 1.0, 2.0, "t"));
            return null;
        });

        // With invalid image data refused, decoding the text file fails, which sends
        // savePendingPhoto to its copy path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The raw file sits in the cache dir; after saving it is expected to be gone, with its
        // bytes found at the newest row's path.
        File raw = new File(app.getCacheDir(), "lansatro_1.jpg");
        Files.write(raw.toPath(), "not a photo".getBytes());
        List<PendingLansaTroPhoto> rows = onIo(() -> {
            // savePendingPhoto is a suspend function, called from Java by passing runBlocking's
            // continuation as its last argument, all on an IO thread.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> visit.savePendingPhoto(raw, "farm_photo", 28.6, 77.2, "2026-12-16 10:00:00", (kotlin.coroutines.Continuation) c));
            return dao.getOldest(1000);
        });
        // Saving one more photo onto 200 rows still leaves 200: the oldest row is dropped and its
        // file deleted, and the new row comes last in getOldest order, at index 199.
        assertEquals(200, rows.size());
        assertFalse("oldest row's file dropped", oldest.exists());
        File kept = new File(rows.get(199).filePath);
        assertArrayEquals("not a photo".getBytes(), Files.readAllBytes(kept.toPath()));
        assertFalse(raw.exists());
    }
}
