/*
 * Builds a two-tab home screen and, on start, warns by toast when no wired headset is plugged in.
 * It then checks for a new version on a background thread when a network is up, or offers the
 * wireless settings screen when none is. Both tab intents must exist before setupIntent runs,
 * because addTab reads them. The two radio buttons replace this screen with SettingsActivity or
 * HelpActivity and finish it. showWaitDialog and closeWaitDialog share the static progressDialog,
 * so only the most recently shown dialog can be closed.
 */
package com.solviria;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.utils.DataConnect;

public class MainActivity extends TabActivity implements
		OnCheckedChangeListener {

	private AudioManager audioManager;// 音频管理

	private TabHost mTabHost;
	private Intent mBIntent;
	private Intent mAIntent;

	private static ProgressDialog progressDialog;// 进度条

	private Thread uiUpdate;
	private double scale = 0;

	private Handler handler = new Handler();

	/**
	 * The tab label is resolved from a string resource, and the icon drawable from a resource id.
	 */
	private TabSpec buildTabSpec(String tag, int resLabel, int resIcon,

	final Intent content) {

		return mTabHost

				.newTabSpec(tag)

				.setIndicator(getString(resLabel),
						getResources().getDrawable(resIcon))

				.setContent(content);

	}

	// 初始化toast！
	private void initToast() {
		int y_offset;
		// The offset is 200 scaled by scale; with scale at its initial 0, this gives
		// (int)(200*0)=0, so the toast sits at the exact centre.
		y_offset = (int) (200 * scale);
		LayoutInflater inflater = getLayoutInflater();
		// The view is inflated with no parent, so it stays detached until the Toast takes it as
		// its view.
		View layout = inflater.inflate(R.layout.toast, null);

		TextView text = (TextView) layout.findViewById(R.id.message);

		text.setText("点击下方按钮可进入智能煲机模式");

		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, y_offset);

		toast.setDuration(Toast.LENGTH_SHORT);// 设置显示时间长短
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested above this, because window features must be set before
		// setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		mAIntent = new Intent(this, GuidanceActivity.class);

		mBIntent = new Intent(this, HelpActivity.class);

		((RadioButton) findViewById(R.id.radio_burn))

		.setOnCheckedChangeListener(this);

		((RadioButton) findViewById(R.id.radio_help))

				.setOnCheckedChangeListener(this);

		// This must follow the two intent assignments above, since each tab's content is the
		// intent held at this moment.
		setupIntent();

		audioManager = (AudioManager) MainActivity.this
				.getSystemService(Context.AUDIO_SERVICE);

		if (!audioManager.isWiredHeadsetOn()) {

			Toast toast = Toast.makeText(this.getApplicationContext(),

					"请插入耳机！", Toast.LENGTH_SHORT);

			// 设置位置：左上角

			toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 100);

			toast.show();

		}

		// 检查网络连接
		if (isNetWorkAvailable()) {
			// 检查新版本
			MainActivity.showWaitDialog(this);
			uiUpdate = new Thread(new Runnable() {
				public void run() {
					DataConnect.getinstance().AddNote("null");
					// isupdate catches every exception itself, so a failed version check still
					// reaches closeWaitDialog.
					isupdate();
					MainActivity.closeWaitDialog();
				}
			});
			// The network calls run on this thread of their own; dismiss() hands the closing of
			// the wait dialog back to the UI thread.
			uiUpdate.start();
		} else {
			AlertDialog.Builder networkBuilder = new AlertDialog.Builder(this);
			networkBuilder.setMessage("网络不可用，是否设置网络？");
			networkBuilder.setPositiveButton("设置网络",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
							// Returning from the settings screen does not repeat the network
							// check, which only runs in onCreate.
							startActivityForResult(intent, 0);
						}
					});
			networkBuilder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog networkAlert = networkBuilder.create();
			networkAlert.show();

		}
		// The hint toast is shown on both branches, whatever the network state.
		initToast();

	}

	private void setupIntent() {

		this.mTabHost = getTabHost();

		mTabHost

		.addTab(buildTabSpec("A_TAB", R.string.main_burn,
				R.drawable.icon_burn, mAIntent));

		mTabHost

				.addTab(buildTabSpec("B_TAB", R.string.main_help,
						R.drawable.icon_help, mBIntent));

	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Unchecking a button also calls this listener; only the button that becomes checked acts.
		if (isChecked)

			switch (buttonView.getId()) {

			case R.id.radio_burn:

				// Finishing here means SettingsActivity's back key has to start a fresh
				// MainActivity.
				this.startActivity(new Intent(this, SettingsActivity.class));
				this.finish();
				break;
			case R.id.radio_help:
				this.startActivity(new Intent(this, HelpActivity.class));
				this.finish();
				break;

			}

	}

	private void isupdate() {

		try {

			// The reply is expected as "version,url"; for example, "5,x" gives version 5 and url
			// "x". A reply with no comma, a non-numeric version or a null reply throws, and the
			// catch below ends the check with no message.
			String vercode = DataConnect.getinstance().Update();
			String[] s = vercode.split(",");

			int version = Integer.valueOf(s[0]);
			String url = s[1];
			MyAutoUpdate update = new MyAutoUpdate(MainActivity.this, url,
					version);
			update.check();
		} catch (Exception ex) {

		}

	}

	// 判断网络是否连接
	private boolean isNetWorkAvailable() {

		ConnectivityManager myConnectivityManager;
		myConnectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = myConnectivityManager
				.getActiveNetworkInfo();
		boolean netStatus;
		if (netWorkInfo != null) {
			// With no active network, getActiveNetworkInfo returns null and this branch is
			// skipped, giving false.
			netStatus = netWorkInfo.isAvailable();
		} else {
			netStatus = false;
		}
		return netStatus;
	}

	// 显示进度条
	public static void showWaitDialog(Context context) {

		// Each call replaces the shared reference, so an earlier dialog still on screen can no
		// longer be closed through closeWaitDialog.
		progressDialog = new ProgressDialog(context);

		// 加载进度条提示框
		progressDialog.setMessage("正在加载，请稍等...");
		// 不确定进度
		progressDialog.setIndeterminate(true);
		// 可以通过返回键取消
		progressDialog.setCancelable(true);

		// 显示对话框
		progressDialog.show();

	}

	// 关闭进度条
	public static void closeWaitDialog() {

		// The null check covers a close before any dialog was ever shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

}
