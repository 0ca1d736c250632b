/*
 * Runs a timed audio playback session with a countdown, a progress bar and pause, resume and exit
 * controls. onCreate reads either auto mode (fixed sound and duration) or a sound id and hours and
 * minutes from the intent, then starts a MyCount timer and BurningPlayAudio together. The control
 * button cancels the timer and releases the player to pause, and on resume it rebuilds both from
 * the remaining time shown on screen. MyCount drives the label and the progress bar each second
 * and shuts audio down on finish. The shared isPlay flag decides whether the next control press
 * starts or stops playback.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BurningActivity extends Activity implements
		MediaPlayer.OnCompletionListener{
	private MediaPlayer mediaPlayer;
	/**
	 * Countdown currently running; each pause cancels it and each resume replaces it with a new
	 * instance.
	 */
	private MyCount mc;
	private TextView labTime;// 倒计时的显示文本框
	private Button control;
	private TextView titleText;
	private ProgressBar progressBar;
	private Button reset;
	private boolean isAuto = false;
	/**
	 * True means the next control press resumes; it is set false right after each start and true
	 * after each stop.
	 */
	private boolean isPlay = true;
	private int hours;
	private int minutes;
	private int soundId = 0;
	private long totalSec = 0;
	private int progress;
	/**
	 * Index into list for the sound type that cycles through tracks; it starts at the second
	 * entry, and next() wraps it back to 0.
	 */
	private int currIndex = 1;
	private int[] list = { R.raw.white_noise,R.raw.pink_noise};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.burning);
		findViews();
		if (isPlay) {
			Intent intent = this.getIntent();
			isAuto = intent.getBooleanExtra("isAuto", false);
			if (isAuto) {
				soundId = 2;
				// Auto mode always plays sound type 2 for eight hours: 8*60*60*1000 = 28,800,000
				// ms.
				totalSec = 8 * 60 * 60 * 1000;
				titleText.setText(R.string.title_burn_auto);
			} else {
				// 添加初始化数据，设定控件显示的信息
				soundId = intent.getIntExtra("soundId", 0);
				hours = intent.getIntExtra("hour", 0);
				minutes = intent.getIntExtra("minute", 0);
				// Converts the chosen duration to milliseconds. For example, 1 h 30 min gives
				// (3600 + 1800) * 1000 = 5,400,000.
				totalSec = ((hours * 60 * 60) + (minutes * 60)) * 1000;
				titleText.setText(R.string.title_burn);
			}
			mc = new MyCount(totalSec, 1000);
			mc.start();
			BurningPlayAudio(isPlay, soundId);
			isPlay = false;
		}
		progress = 0;
		// The maximum is in whole seconds because onTick adds one per one-second tick. For
		// 5,400,000 ms the maximum is 5400.
		progressBar.setMax((int) totalSec / 1000);
		progressBar.setProgress(progress);
	}

	private void findViews() {
		labTime = (TextView) findViewById(R.id.timetext);
		titleText = (TextView) findViewById(R.id.title_burn);
		progressBar = (ProgressBar) findViewById(R.id.time_progress);
		Button btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mc.cancel();
				try {
					// Releases the player before finishing; any exception, such as one from a
					// player already released by a pause, is ignored so finish() still runs.
					if(mediaPlayer.isPlaying())
						mediaPlayer.stop();
				    mediaPlayer.release();
				} catch (Exception e) {
			}
				finish();
			}
		});

		control = (Button) findViewById(R.id.control);
		control.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isPlay) {
					control.setText("暂停煲机");
					// 继续煲机
					String[] my=labTime.getText().toString().trim().split(":");
					int hour=Integer.parseInt(my[0]);
					int min=Integer.parseInt(my[1]);
					int sec=Integer.parseInt(my[2]);
					long totaltemp = ((hour*3600)+(min*60)+sec) * 1000;
					
					mc = new MyCount(totaltemp, 1000);
					mc.start();
					BurningPlayAudio(isPlay, soundId);
					isPlay = false;
				} else {
					// 停止煲机
					control.setText("继续煲机");
					mc.cancel();
					BurningPlayAudio(isPlay, soundId);
					isPlay = true;
				}
			}
		});

		reset = (Button) findViewById(R.id.Backstage);
		reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The label is switched to this text only by onFinish, so after the countdown ends
				// this button goes back to GuidanceActivity; before that it only sends the task to
				// the background.
				if ("返回首页".equals(reset.getText().toString())) {
					mediaPlayer.release();
					Intent intent = new Intent(BurningActivity.this,
							GuidanceActivity.class);
					startActivity(intent);
					finish();
				} else {
					moveTaskToBack(true);
				}
			}
		});
	}

	/**
	 * With isPlay true, this builds a new looping player for audioType 0, 1 or 2, or starts the
	 * track cycle for type 3; any other type plays nothing. With isPlay false, it pauses and
	 * releases the current player.
	 */
	private void BurningPlayAudio(boolean isPlay, int audioType) {
		if (isPlay) {
			switch (audioType) {
			case 0: {
				// 白噪音
				try {
					mediaPlayer = MediaPlayer.create(BurningActivity.this,
							R.raw.white_noise);
					// MediaPlayer.create returns an already prepared player, so stop() followed by
					// prepare() is needed before start() can run again from the stopped state.
					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
					mediaPlayer.prepare();
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				} catch (Exception e) {
					mediaPlayer.release();
				}
				break;
			}
			case 1: {
				// 粉红噪音
				try {
					mediaPlayer = MediaPlayer.create(BurningActivity.this,
							R.raw.pink_noise);

					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
					mediaPlayer.prepare();
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				} catch (Exception e) {
					mediaPlayer.release();
				}
				break;
			}

			case 2: {
				try {
					mediaPlayer = MediaPlayer.create(BurningActivity.this,
							R.raw.duk);
					if (mediaPlayer != null) {
						mediaPlayer.stop();
					}
					mediaPlayer.prepare();
					mediaPlayer.setLooping(true);
					mediaPlayer.start();
				} catch (Exception e) {
					mediaPlayer.release();
				}
				break;
			}

			case 3: {
				try {
					start();

				} catch (Exception e) {
					mediaPlayer.release();
				}
				break;
			}
			default:
				break;
			}
		} else {
			// 关闭
			mediaPlayer.pause();
			mediaPlayer.release();
		}
	}
	
	/*
	 * 路径列表音乐改变事件处理
	 */
	private void start() {
		if (list.length > 0 && currIndex < list.length) {
			try {
				mediaPlayer = MediaPlayer.create(BurningActivity.this,
						list[currIndex]);
				// Playback is not looped here, so the completion callback fires at each track's
				// end and advances to the next track.
				mediaPlayer.setOnCompletionListener(this);
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
			return;
		}

	}

	private void next() {
		// Advances through list and wraps to index 0 after the last entry. With two entries, index
		// 1 goes to 0, then 0 goes to 1.
		if (currIndex + 1 < list.length) {
			++currIndex;
			start();
		} else {
			currIndex = 0;
			start();
		}
	}
	
	/*
	 * 播放完毕监听事件
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The finished player is released before next() creates its replacement through start().
		mp.release();
		if (list.length > 0) {
			next();
		} else {
			Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	protected void onDestroy() {
		mc.cancel();
		mediaPlayer.release();
		super.onDestroy();
	}

	public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// With the zone set to GMT, the remaining milliseconds format as a clock duration
			// without a local offset. For example, 3,723,000 ms gives "01:02:03". HH wraps after
			// 24 hours.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			String time = sdf.format(new Date(millisUntilFinished));
			progress++;
			progressBar.setProgress(progress);
			labTime.setText(time);
			control.setText("暂停煲机");
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			labTime.setText("00:00:00");
			control.setText("煲机结束");
			control.setEnabled(false);
			// Releases the audio and relabels the reset button, which changes that button's click
			// behaviour to returning to the start screen.
			progressBar.setProgress(progress + 10);
			BurningPlayAudio(false, soundId);
			reset.setText("返回首页");

		}
	}
}
