/*
 * Robolectric tests of BurningActivity's playback and countdown, driven by virtual time on the
 * main looper. Every MediaPlayer reports a 3000 ms clip and is recorded when created, so
 * lastPlayer is the one made most recently. A released player is expected in State.END. burn
 * creates the activity and idles once, and wait advances the clock by whole seconds, which runs
 * any countdown ticks that fall due in that span.
 */
package com.solviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The burn-in run, its sounds, controls and countdown. */
@RunWith(RobolectricTestRunner.class)
public class BurningTest {

	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void soundsPlay() {
		// A 3000 ms duration with no preparation delay, so players can be prepared and started at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Called for each created player in creation order, which lets the tests reach every
		// player the activity makes.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	static BurningActivity burn(Intent intent) {
		// Only create runs, not start or resume. The idle then runs the work that create posted.
		BurningActivity burning = Robolectric.buildActivity(BurningActivity.class, intent).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		return burning;
	}

	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(BurningActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private MediaPlayer lastPlayer() {
		// Throws IndexOutOfBoundsException if no player has been created yet.
		return players.get(players.size() - 1);
	}

	@Test
	public void chosenSoundLoopsPausesResumesAndRunEndsAtHome() {
		// soundId 1 with minute 1 is expected to play pink noise on a loop, with a 60-second
		// progress maximum.
		BurningActivity burning = burn(new Intent().putExtra("soundId", 1).putExtra("minute", 1));
		assertEquals(R.raw.pink_noise, shadowOf(lastPlayer()).getSourceResId());
		assertTrue(lastPlayer().isLooping());
		assertEquals(State.STARTED, shadowOf(lastPlayer()).getState());
		assertEquals(60, ((ProgressBar) burning.findViewById(R.id.time_progress)).getMax());

		// After 10 of the 60 seconds the display reads 50 s left. Pausing releases the player, and
		// the 30 idle seconds that follow leave the display unchanged.
		wait(10);
		assertEquals("00:00:50", text(burning, R.id.timetext));
		Button control = burning.findViewById(R.id.control);
		control.performClick();
		assertEquals("继续煲机", control.getText().toString());
		assertEquals(State.END, shadowOf(lastPlayer()).getState());
		wait(30);
		assertEquals("00:00:50", text(burning, R.id.timetext));
		// Resuming creates a new player with the same source, because the paused one is already
		// released.
		control.performClick();
		assertEquals(R.raw.pink_noise, shadowOf(lastPlayer()).getSourceResId());
		assertEquals(State.STARTED, shadowOf(lastPlayer()).getState());

		// While counting down, Backstage does not finish the screen. The 51 seconds cover the
		// remaining 50 plus one tick.
		burning.findViewById(R.id.Backstage).performClick();
		assertFalse(burning.isFinishing());
		wait(51);
		assertEquals("00:00:00", text(burning, R.id.timetext));
		assertEquals("煲机结束", control.getText().toString());
		assertFalse(control.isEnabled());
		assertEquals(State.END, shadowOf(lastPlayer()).getState());
		// Once the run has ended, the same button goes home to GuidanceActivity and finishes the
		// screen.
		burning.findViewById(R.id.Backstage).performClick();
		LaunchTest.assertStarted(GuidanceActivity.class, shadowOf(burning).getNextStartedActivity());
		assertTrue(burning.isFinishing());
	}

	@Test
	public void autoModePlaysTrackForEightHoursAndBackStops() {
		// With isAuto and no time extras, the run is 8 hours on the duk track.
		BurningActivity burning = burn(new Intent().putExtra("isAuto", true));
		assertEquals("智能煲机", text(burning, R.id.title_burn));
		assertEquals("08:00:00", text(burning, R.id.timetext));
		assertEquals(8 * 3600, ((ProgressBar) burning.findViewById(R.id.time_progress)).getMax());
		assertEquals(R.raw.duk, shadowOf(lastPlayer()).getSourceResId());
		assertTrue(lastPlayer().isLooping());

		// Like a real player, a released one throws when it is used again.
		shadowOf(lastPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		burning.findViewById(R.id.back).performClick();
		assertEquals(State.END, shadowOf(lastPlayer()).getState());
		assertTrue(burning.isFinishing());
		// The stopped run's countdown does not go on to touch the released player.
		wait(8 * 3600);
	}

	@Test
	public void closingTheScreenStopsSoundAndCountdown() {
		// setup runs the lifecycle up to resume. After finish and destroy the player must be
		// released and, with EMULATE set, any later use during wait(60) fails the test.
		ActivityController<BurningActivity> run = Robolectric.buildActivity(BurningActivity.class,
				new Intent().putExtra("minute", 1)).setup();
		shadowOf(lastPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		run.get().finish();
		run.pause().stop().destroy();
		assertEquals(State.END, shadowOf(lastPlayer()).getState());
		wait(60);
	}

	@Test
	public void listModePlaysTheSoundsInTurn() {
		// soundId 3 with hour 1 plays the sounds in turn. Pink noise comes first, and 4 seconds
		// covers its 3000 ms clip. The first player is then released and white noise starts on a
		// new player.
		burn(new Intent().putExtra("soundId", 3).putExtra("hour", 1));
		assertEquals(R.raw.pink_noise, shadowOf(lastPlayer()).getSourceResId());
		wait(4);
		assertEquals(State.END, shadowOf(players.get(0)).getState());
		assertEquals(R.raw.white_noise, shadowOf(lastPlayer()).getSourceResId());
		assertEquals(State.STARTED, shadowOf(lastPlayer()).getState());
	}
}
