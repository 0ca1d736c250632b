/*
 * Robolectric tests of SettingsActivity's time wheels, sound picker and volume bar, and of the
 * hand-off to BurningActivity. drag sends one down, move and up sequence to a WheelView. The wheel
 * therefore steps by the whole items that dy covers, and an upward drag (negative dy) counts up.
 * Every MediaPlayer reports a 3000 ms clip, so the burn screen opened at the end can start its
 * sound.
 */
package com.solviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.solviria.utils.WheelView;

/** Burn settings and the sound picker. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void soundsPlay() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private static void drag(WheelView wheel, float dy) {
		// Every event uses x 10 and starts from y 1000, so only dy matters. The item counts assume
		// 40 px per item, which means density 1.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 1000 + dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000 + dy, 0));
	}

	@Test
	public void draggedTimeStartsTheBurnCountdown() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		WheelView hours = settings.findViewById(R.id.hour);
		WheelView minutes = settings.findViewById(R.id.mins);
		assertEquals(1, hours.getCurrentItem());
		assertEquals(0, minutes.getCurrentItem());

		// 25 items up from 1 passes 23 and wraps round to 2; 30 items up gives 30 minutes.
		drag(hours, -25 * 40);
		drag(minutes, -30 * 40);
		settings.findViewById(R.id.next).performClick();
		Intent burn = shadowOf(settings).getNextStartedActivity();
		LaunchTest.assertStarted(BurningActivity.class, burn);
		assertEquals(2, burn.getIntExtra("hour", -1));
		assertEquals(30, burn.getIntExtra("minute", -1));
		// With no sound picked, soundId is 0.
		assertEquals(0, burn.getIntExtra("soundId", -1));

		BurningActivity burning = BurningTest.burn(burn);
		// Hour 2 and minute 30 show as 02:30:00 before any time passes.
		assertEquals("02:30:00", ((TextView) burning.findViewById(R.id.timetext)).getText().toString());
	}

	@Test
	public void pickedSoundIsShownAndOutsideTouchCancels() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		Button soundButton = settings.findViewById(R.id.btn_setSound);
		assertEquals("  选择白噪音(音频)", soundButton.getText().toString());
		soundButton.performClick();
		Intent pick = shadowOf(settings).getNextStartedActivity();
		LaunchTest.assertStarted(SetSoundActivity.class, pick);

		SetSoundActivity picker = Robolectric.buildActivity(SetSoundActivity.class, pick).setup().get();
		ListView list = picker.findViewById(R.id.soundList);
		assertEquals(3, list.getAdapter().getCount());
		// Position 2 is expected to be the built-in track, which the settings button then names.
		list.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
		// The picker's result is handed to the settings screen by hand, because the two activities
		// are not linked in this test.
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("  选择内置音乐(渡口)", soundButton.getText().toString());

		picker = Robolectric.buildActivity(SetSoundActivity.class, pick).setup().get();
		// A touch sent to the activity itself, not to the list, cancels and finishes the picker.
		picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void loudVolumeWarnsAndBarSetsMusicVolume() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// Volume 10 is set before launch so that the loud-volume warning toast appears during
		// setup.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertTrue(ShadowToast.showedToast("警告：煲机音量大于65%可能会对耳机造成损害，请谨慎！"));

		((SeekBar) settings.findViewById(R.id.sound)).setProgress(3);
		// The bar's progress is written straight to the music stream volume.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Back returns to MainActivity and finishes the settings screen.
		settings.onBackPressed();
		LaunchTest.assertStarted(MainActivity.class, shadowOf(settings).getNextStartedActivity());
		assertTrue(settings.isFinishing());
	}
}
