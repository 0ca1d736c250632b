/*
 * Robolectric tests of MainActivity's tabs and bottom radio buttons, and of GuidanceActivity, the
 * home screen. The update-server property is cleared before each test, so the update check fails.
 * The class also holds helpers used by the other test classes: idleUntil polls in real time while
 * draining the main looper, click presses a dialog button and idles, assertStarted compares an
 * intent's target class, and assertNoUpdateOffered checks that the only dialog was the loading
 * one.
 */
package com.solviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

import com.solviria.utils.DataConnect;

/** The launcher, its bottom navigation and the home screen, with no update server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void noUpdateServer() {
		// Without the property, DataConnect.open throws IOException before any request is made.
		System.clearProperty(DataConnect.SERVER_PROPERTY);
	}

	private static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the activities show the offline dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void launchShowsTabsAndToastsAndNoDialogWithoutServer() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		TabHost tabHost = main.getTabHost();
		ShadowTabSpec burn = shadowOf(shadowOf(tabHost).getSpecByTag("A_TAB"));
		ShadowTabSpec help = shadowOf(shadowOf(tabHost).getSpecByTag("B_TAB"));
		assertEquals("煲机", burn.getIndicatorLabel());
		// Both tabs host their activities through intents, which are checked by class name.
		assertStarted(GuidanceActivity.class, burn.getContentAsIntent());
		assertEquals(R.drawable.icon_burn, shadowOf(burn.getIndicatorIcon()).getCreatedFromResId());
		assertEquals("帮助", help.getIndicatorLabel());
		assertStarted(HelpActivity.class, help.getContentAsIntent());

		// Launch is expected to show the headphone toast and a custom-view toast whose message
		// text is read from R.id.message.
		assertTrue(ShadowToast.showedToast("请插入耳机！"));
		TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals("点击下方按钮可进入智能煲机模式", message.getText().toString());
		assertNoUpdateOffered();
	}

	/** Only the wait dialog was shown, and it is closed again. */
	static void assertNoUpdateOffered() throws InterruptedException {
		// The latest dialog must be the loading one. Any update offer shown after it would become
		// the latest, and the message check would fail.
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Waits up to about two seconds for the background check to close the dialog.
		idleUntil(() -> !latest.isShowing());
		assertEquals("正在加载，请稍等...", shadowOf(latest).getMessage().toString());
		assertFalse(latest.isShowing());
	}

	@Test
	public void offlineDialogOpensWirelessSettingsOrCloses() {
		goOffline();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用，是否设置网络？", shadowOf(dialog).getMessage().toString());
		// The positive button opens wireless settings. On the home screen, the negative button
		// just closes the dialog.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		Robolectric.setupActivity(GuidanceActivity.class);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用，是否设置网络？", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bottomRadioButtonsLeaveMainActivity() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((RadioButton) main.findViewById(R.id.radio_burn)).setChecked(true);
		assertStarted(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
		assertTrue(main.isFinishing());

		main = Robolectric.setupActivity(MainActivity.class);
		((RadioButton) main.findViewById(R.id.radio_help)).setChecked(true);
		assertStarted(HelpActivity.class, shadowOf(main).getNextStartedActivity());
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeScreenOpensSettingsHelpAndAutoBurnAndAsksBeforeExit() {
		GuidanceActivity home = Robolectric.setupActivity(GuidanceActivity.class);
		assertTrue(ShadowToast.showedToast("请插入耳机！"));
		// The auto button's background animation is already running after setup.
		assertTrue(((AnimationDrawable) home.findViewById(R.id.auto).getBackground()).isRunning());

		home.findViewById(R.id.radio_burn).performClick();
		assertStarted(SettingsActivity.class, shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.radio_help).performClick();
		assertStarted(HelpActivity.class, shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.auto).performClick();
		Intent auto = shadowOf(home).getNextStartedActivity();
		assertStarted(BurningActivity.class, auto);
		assertTrue(auto.getBooleanExtra("isAuto", false));

		// Back shows a confirmation dialog rather than the screen simply closing.
		home.onBackPressed();
		assertEquals("确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** Lets the main looper run, a while at most, until work from another thread is done. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Runs at most 100 rounds of a 20 ms sleep and an idle, about two seconds in all. On
		// timeout it returns silently, so callers assert the condition afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			// The real sleep gives other threads time to run, and the idle then runs whatever they
			// posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted, such as the dismissal or a started activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertStarted(Class<?> activity, Intent intent) {
		// Only the class name is compared, not extras or action.
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}
}
