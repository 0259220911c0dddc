/*
 * Tests the in-app update flow against the fake server's published version. mainWithUpdate
 * publishes an update and waits until Main locks punch-in. The tests then press the download
 * button in different states: no file yet, the file present but no install permission, permission
 * granted, and a file removed after its URL was seen.
 */
package org.renvarex.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvarex.tracker.ui.MainActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestSupport {

    /**
     * A null apk publishes the version with no file, which the first test uses to check the "not
     * available yet" path.
     */
    private MainActivity mainWithUpdate(byte[] apk) throws Exception {
        server.publishVersion(2, "1.1", apk);
        MainActivity main = signedInMain();
        waitUntil(() -> main.offDutyLocked);
        return main;
    }

    @Test
    public void publishedUpdateLocksPunchInAndDownloadsWithProgressThenInstalls() throws Exception {
        MainActivity main = mainWithUpdate(null);
        assertEquals(View.VISIBLE, main.binding.btnDownloadUpdate.getVisibility());
        main.binding.btnDownloadUpdate.performClick();
        assertEquals("Update file not available yet — please check back shortly.", ShadowToast.getTextOfLatestToast());
        main.binding.punchButton.performClick();
        assertEquals("Please update the app before punching in.", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.binding.punchButton.isEnabled());

        // The file is published: without the install permission its settings screen opens first.
        server.publishVersion(2, "1.1", new byte[300_000]);
        // Main is brought back to the front so it checks the server again and picks up the file's
        // URL.
        returnToMain();
        waitUntil(() -> main.updateUrl != null);
        main.binding.btnDownloadUpdate.performClick();
        // Without install permission, the download asks for the unknown-sources settings screen
        // for this package first.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:org.renvarex.tracker", settings.getDataString());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Granting permission and then delivering the result makes Main carry on with the
        // download.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        // The button is disabled during the download and restored at the end, so its enabled state
        // marks completion.
        waitUntil(() -> main.binding.btnDownloadUpdate.isEnabled());
        assertEquals("⬇️ Downloading… 100%", main.binding.downloadProgress.getText().toString());
        assertEquals("⬇️ Download Update", main.binding.btnDownloadUpdate.getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI is needed because Android 7 and later refuse file URIs passed to another
        // app.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void failedDownloadSaysWhyAndRestoresTheButton() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = mainWithUpdate(new byte[1000]);
        waitUntil(() -> main.updateUrl != null);
        // Removing the file after Main saw its URL makes the download itself fail, with a 404.
        server.publishVersion(2, "1.1", null);
        main.binding.btnDownloadUpdate.performClick();
        waitUntil(() -> main.binding.btnDownloadUpdate.isEnabled());
        assertEquals("Download failed: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertEquals("⬇️ Download Update", main.binding.btnDownloadUpdate.getText().toString());
    }
}
