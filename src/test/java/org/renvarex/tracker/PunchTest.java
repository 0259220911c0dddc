/*
 * Exercises punching in and out, the admin photo request and photo compression. captureBoth opens
 * the DualPhotoCaptureActivity that Main started, shoots the selfie, waits for the back side,
 * shoots again and waits for the screen to finish. By then the punch is in the FieldServer's
 * punches list, which each test checks for trigger, position, photos, request id and open shift.
 * Main's card is checked after pausing and resuming it. The last test calls the static
 * compressPhoto directly on generated JPEGs.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.camera.DualPhotoCaptureActivity;
import org.renvarex.tracker.service.LocationTrackingService;
import org.renvarex.tracker.ui.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import server.FieldServer;

@RunWith(RobolectricTestRunner.class)
public class PunchTest extends AppTestSupport {

    /** Opens the capture that Main started, takes both photos and waits for it to finish. */
    private DualPhotoCaptureActivity captureBoth() {
        // nextStarted takes the capture intent Main recorded, and launch builds and sets up the
        // activity from it.
        DualPhotoCaptureActivity capture = launch(DualPhotoCaptureActivity.class, nextStarted(DualPhotoCaptureActivity.class));
        waitUntil(() -> capture.imageCapture != null);
        capture.binding.captureButton.performClick();
        // The first click takes the selfie; currentSide must turn to back before the second click
        // can shoot.
        waitUntil(() -> capture.currentSide.equals("back"));
        capture.binding.captureButton.performClick();
        // Finishing marks that both photos were sent, so the server's record can be read straight
        // after.
        waitUntil(capture::isFinishing);
        return capture;
    }

    @Test
    public void punchInSendsBothPhotosAndPositionThenMainShowsOnDuty() throws Exception {
        // A fix at rest before Main opens gives the punch the position 28.6139, 77.2090.
        fix(28.6139, 77.2090, 0f, 5f);
        MainActivity main = signedInMain();
        main.binding.punchButton.performClick();
        captureBoth();

        FieldServer.Punch punch = server.punches.get(0);
        assertEquals("clock_in", punch.trigger);
        assertEquals(28.6139, punch.lat, 1e-9);
        assertEquals(77.2090, punch.lng, 1e-9);
        assertTrue(punch.selfie.length > 0 && punch.back.length > 0);
        assertTrue(server.openShift(7) != null);
        // Main shows On Duty only after it pauses and resumes, since resuming fetches the shift
        // again.
        returnToMain();
        waitUntil(() -> main.binding.statusBadge.getText().toString().equals("On Duty"));
    }

    @Test
    public void punchInChecksTheUpdateLockThenLocation() throws Exception {
        MainActivity main = signedInMain();
        // While off duty the update lock blocks punch-in outright, so no activity is started.
        main.offDutyLocked = true;
        main.binding.punchButton.performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());

        main.offDutyLocked = false;
        // With the lock cleared but location off, the click shows a dialog instead, whose positive
        // button opens the location settings.
        setLocationEnabled(false);
        main.binding.punchButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling the looper lets the dialog finish showing before its title view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location is Off", ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "android.settings.LOCATION_SOURCE_SETTINGS".equals(next.getAction());
        });
    }

    @Test
    public void punchOutWaitsFiveSecondsThenClosesTheShift() throws Exception {
        fix(28.6139, 77.2090, 0f, 5f);
        // User 7 is on duty before Main opens, so the punch button leads to the punch-out
        // confirmation.
        server.clockIn(7, "2026-12-16 09:00:00");
        MainActivity main = signedInMain();
        waitUntil(() -> main.onDuty);
        main.binding.punchButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Button yes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The positive button starts disabled, counting down five seconds.
        assertTrue(!yes.isEnabled());
        // Robolectric's clock stands still between ticks, so each label shows one second more
        // than on a device, where a tick arrives a little after its second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After 1 s the label reads (5), per the note above; at 4.9 s in all it is still disabled;
        // at 5.0 s it enables and drops the count.
        assertEquals("Yes, Punch Out (5)", yes.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertTrue(!yes.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Yes, Punch Out", yes.getText().toString());
        yes.performClick();
        // Confirming closes the dialog and starts the same dual capture as punch-in, this time
        // recorded as clock_out.
        assertTrue(!dialog.isShowing());
        captureBoth();

        assertEquals("clock_out", server.punches.get(0).trigger);
        assertNull(server.openShift(7));
        returnToMain();
        waitUntil(() -> main.binding.statusBadge.getText().toString().equals("Off Duty"));
    }

    @Test
    public void adminPhotoRequestShowsItsBannerAndIsAnsweredWithItsId() throws Exception {
        fix(28.6139, 77.2090, 0f, 5f);
        // A pending photo request for user 7 exists on the server before Main opens.
        FieldServer.PhotoRequest request = server.createPhotoRequest(7, 30);
        MainActivity main = signedInMain();
        // The banner follows the service's photoRequest state, so a created service is needed
        // before it can show.
        Robolectric.buildService(LocationTrackingService.class).create();
        waitUntil(() -> main.binding.photoRequestBanner.getVisibility() == View.VISIBLE);
        assertEquals("Expires at: " + MainActivity.formatTimeIst(request.expires_at) + " (IST)",
                main.binding.photoRequestExpiry.getText().toString());
        assertTrue(main.binding.photoRequestExpiry.getText().toString().matches("Expires at: \\d\\d:\\d\\d [AP]M \\(IST\\)"));

        // The menu button answers the request: the capture sent afterwards carries trigger
        // admin_request and the request's id, and the server marks the request fulfilled.
        main.binding.menuButton.performClick();
        captureBoth();
        FieldServer.Punch punch = server.punches.get(0);
        assertEquals("admin_request", punch.trigger);
        assertEquals(Integer.valueOf(request.id), punch.requestId);
        assertTrue(request.fulfilled);
        // Once answered, the request clears and the banner hides again.
        waitUntil(() -> main.binding.photoRequestBanner.getVisibility() == View.GONE);
    }

    @Test
    public void withoutAnyFixThePhotosGoWithoutAPosition() throws Exception {
        // No fix has been simulated in this test, so the punch goes out with null lat and lng and
        // still opens the shift.
        MainActivity main = signedInMain();
        main.binding.punchButton.performClick();
        captureBoth();
        FieldServer.Punch punch = server.punches.get(0);
        assertNull(punch.lat);
        assertNull(punch.lng);
        assertTrue(server.openShift(7) != null);
    }

    @Test
    public void compressPhotoSamplesScalesAndFallsBackToACopy() throws Exception {
        // The activity is built but never created; compressPhoto only takes it as an argument.
        DualPhotoCaptureActivity activity = Robolectric.buildActivity(DualPhotoCaptureActivity.class).get();
        // 6000 px: sampled to 3000, then scaled to 2560
        File wide = writeJpeg(6000, 300);
        Bitmap out = BitmapFactory.decodeFile(DualPhotoCaptureActivity.compressPhoto(activity, wide).getPath());
        assertEquals(2560, out.getWidth());
        // The height follows the width's ratio: 300 × 2560 / 6000 = 128.
        assertEquals(128, out.getHeight());
        // 2000 px stays as it is
        out = BitmapFactory.decodeFile(DualPhotoCaptureActivity.compressPhoto(activity, writeJpeg(2000, 100)).getPath());
        assertEquals(2000, out.getWidth());
        // Not an image: copied unchanged
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = new File(app.getCacheDir(), "raw_text.jpg");
        Files.write(text.toPath(), "not a photo".getBytes());
        // The result is a separate file whose bytes equal the input's, since the text cannot be
        // decoded.
        assertArrayEquals("not a photo".getBytes(), Files.readAllBytes(DualPhotoCaptureActivity.compressPhoto(activity, text).toPath()));
    }

    /**
     * Writes a blank bitmap of the given size as a JPEG at quality 90 into the cache dir, named by
     * its width, so each size gets its own file.
     */
    private File writeJpeg(int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), "raw_" + width + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
