/*
 * Robolectric tests of the update check against a local UpdateServer, whose url is placed in the
 * system property that DataConnect reads. launchWithServer writes the apk bytes to a temporary
 * file, starts the server with the given version code, and launches the activity while holding the
 * notes list's lock. It then waits for the loading dialog to close. The tests check the offer, the
 * download and install intent, the failure toast, or that nothing is offered.
 */
package com.solviria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.solviria.stubs.UpdateServer;
import com.solviria.utils.DataConnect;

/** The update check against the stand-in update server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpdateServer server;

	private <T extends Activity> T launchWithServer(Class<T> activity, int versionCode, byte[] apk)
			throws Exception {
		File file = folder.newFile("app.apk");
		Files.write(file.toPath(), apk);
		// Port 0 lets the system pick a free port, and url() reports the one chosen.
		server = new UpdateServer(0, versionCode, file);
		System.setProperty(DataConnect.SERVER_PROPERTY, server.url());
		T launched;
		AlertDialog wait;
		// While the server is held up, the screen is already up with its wait dialog.
		synchronized (server.notes) {
			// A synchronized list locks on itself, so the server's notes.add waits here. The /note
			// request cannot finish until this block ends, which keeps the check pending.
			launched = Robolectric.setupActivity(activity);
			wait = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(wait.isShowing());
		}
		LaunchTest.idleUntil(() -> !wait.isShowing());
		return launched;
	}

	@After
	public void stopServer() {
		System.clearProperty(DataConnect.SERVER_PROPERTY);
		server.stop();
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToInstaller() throws Exception {
		// Arbitrary bytes. The test only checks that they arrive unchanged.
		byte[] apk = { 'P', 'K', 3, 4, 0, 1, 2, 3 };
		MainActivity main = launchWithServer(MainActivity.class, 2, apk);
		// The first note the app sends is the text null.
		assertEquals("null", server.notes.get(0));

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否下载更新？", shadowOf(offer).getMessage().toString());
		LaunchTest.click(offer, DialogInterface.BUTTON_POSITIVE);

		// Waits for the download thread to post the install intent.
		LaunchTest.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file named by the intent's file uri must hold exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void failedDownloadInstallsNothing() throws Exception {
		MainActivity main = launchWithServer(MainActivity.class, 2, new byte[] { 1 });
		// Stopping the server before accepting makes the download's connection fail.
		server.stop();
		LaunchTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		LaunchTest.idleUntil(() -> ShadowToast.showedToast("下载更新失败"));
		assertTrue(ShadowToast.showedToast("下载更新失败"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void sameVersionOffersNothing() throws Exception {
		// Server version 1 is not above the installed versionCode, so only the loading dialog
		// appears.
		launchWithServer(GuidanceActivity.class, 1, new byte[] { 1 });
		assertEquals("null", server.notes.get(0));
		LaunchTest.assertNoUpdateOffered();
	}
}
