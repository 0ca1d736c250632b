/*
 * Collects a duration from two wheels, a sound id from SetSoundActivity and the music stream
 * volume from a seek bar, then passes all four as extras to BurningActivity. hour and minute
 * change only after scrolling settles, or on a change made while no scroll is in progress. soundId
 * changes only through onActivityResult. The seek bar writes straight to the system music volume
 * and warns when the volume is above 65 percent.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solviria.utils.NumericWheelAdapter;
import com.solviria.utils.OnWheelChangedListener;
import com.solviria.utils.OnWheelScrollListener;
import com.solviria.utils.WheelView;

/**
 * 设置时长、声音和音量
 */
public class SettingsActivity extends Activity {

	private Button btn_back;

	private Button btn_next;

	private Button btn_setSound;

	/**
	 * This is true between the start and finish of a scroll, so the changed listener skips
	 * per-step reads while a wheel is spinning.
	 */
	private boolean timeScrolled = false;

	/**
	 * hour and minute hold wheel item indices, and start at 1 and 0 to match the setCurrentItem
	 * calls below.
	 */
	private int hour = 1; // 小时定义
	private int minute = 0; // 分钟定义

	private int soundId = 0;// 选择声音

	public AudioManager audiomanage;
	private int maxVolume, currentVolume;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);

		// 时、分选择轮，默认1小时0分钟
		final WheelView hourWheel = (WheelView) findViewById(R.id.hour);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setLabel("时");
		hourWheel.setCyclic(true);
		final WheelView minuteWheel = (WheelView) findViewById(R.id.mins);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setLabel("分");
		minuteWheel.setCyclic(true);

		// 设置默认值
		hourWheel.setCurrentItem(1);
		minuteWheel.setCurrentItem(0);
		// 设置不同label
		addChangingListener(minuteWheel, "分");

		addChangingListener(hourWheel, "时");

		// 设置listener
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					hour = hourWheel.getCurrentItem();
					minute = minuteWheel.getCurrentItem();
				}
			}

		};
		hourWheel.addChangingListener(listener);
		minuteWheel.addChangingListener(listener);

		// 设置listener
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;

				// The scroll listener is shared by both wheels, so both are read whenever either
				// one stops.
				hour = hourWheel.getCurrentItem();
				minute = minuteWheel.getCurrentItem();
			}

		};

		hourWheel.addScrollingListener(scrollListener);
		minuteWheel.addScrollingListener(scrollListener);

		btn_back = (Button) this.findViewById(R.id.back);

		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_next = (Button) this.findViewById(R.id.next);

		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this,BurningActivity.class);
				i.putExtra("soundId", soundId);
				i.putExtra("hour", hour);
				i.putExtra("minute", minute);
				// currentVolume is the level read back from AudioManager after the last change,
				// not the raw bar position.
				i.putExtra("cvolume", currentVolume);
				startActivity(i);
			}
		});

		btn_setSound = (Button) this.findViewById(R.id.btn_setSound);

		btn_setSound.setText("  选择白噪音(音频)");
		btn_setSound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingsActivity.this, SetSoundActivity.class);
				// onActivityResult does not check the request code, so the 0 here is not compared
				// anywhere.
				startActivityForResult(i, 0);
			}
		});

		final SeekBar volumeSeekBar = (SeekBar) this.findViewById(R.id.sound);
		audiomanage = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(maxVolume);
		currentVolume = audiomanage
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setProgress(currentVolume);

		// Integer percent: with max 15, a volume of 10 gives 1000/15=66 and warns, while 9 gives
		// 60 and does not.
		if ((currentVolume * 100 / maxVolume) > 65) {

			Toast toast = Toast.makeText(this.getApplicationContext(),
					"警告：煲机音量大于65%可能会对耳机造成损害，请谨慎！", Toast.LENGTH_SHORT);
			// 设置位置
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			// 显示
			toast.show();

		}

		volumeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Flag 0 changes the volume without showing the system volume panel.
						audiomanage.setStreamVolume(
								AudioManager.STREAM_MUSIC, progress, 0);
						currentVolume = audiomanage
								.getStreamVolume(AudioManager.STREAM_MUSIC);
						// The bar is reset to the level the stream actually holds after the write.
						volumeSeekBar.setProgress(currentVolume);


					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						// Here the warning shows once, when the drag ends, not on every step.
						if ((currentVolume * 100 / (maxVolume)) > 65) {

							Toast toast = Toast.makeText( SettingsActivity.this.getApplicationContext(),
									"警告：煲机音量大于65%可能会对耳机造成损害，请谨慎！",
									Toast.LENGTH_SHORT);
							// 设置位置
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							// 显示
							toast.show();

						}

					}

				});

	}

	// 后退键
	public void onBackPressed() {
		// MainActivity finished itself before opening this screen, so back starts a new instance
		// rather than returning to one.
		this.startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// An id outside 0 to 2 is still stored, but no case matches, so the button label stays
			// as it was.
			soundId = bundle.getInt("soundId");
			switch (soundId) {
			case 0:// 白噪声
				btn_setSound.setText("  选择白噪音(音频)");
				break;
			case 1:// 粉噪声
				btn_setSound.setText("  选择粉红噪音(音频)");
				break;
			case 2:// 内置音乐
				btn_setSound.setText("  选择内置音乐(渡口)");
				break;
			}
		}
	}

	/**
	 * The inner wheel parameter shadows the outer one; the label is set on whichever wheel fired
	 * the change.
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(label);
			}
		});
	}

}
