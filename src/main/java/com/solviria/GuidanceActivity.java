/*
 * Serves as the start screen: it warns when no wired headset is plugged in and checks
 * connectivity. When a network is available, a background thread posts a note and runs an update
 * check while a shared wait dialog is shown; otherwise it offers to open the wireless settings.
 * Its buttons open the settings screen, the help list, or BurningActivity in auto mode. Back asks
 * for confirmation and then exits the process.
 */
package com.solviria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solviria.utils.DataConnect;

public class GuidanceActivity extends Activity
{
	private AudioManager audioManager;
	private Button autoBtn;
	private AnimationDrawable animationDrawable;
	/**
	 * Static, so showWaitDialog and closeWaitDialog share the last dialog created by either call.
	 */
	private static ProgressDialog progressDialog;
	private Thread uiUpdate;
	private double scale = 0;
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance);
		
		audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
		if(!audioManager.isWiredHeadsetOn()){//判断是否插有耳机
			Toast toast=Toast.makeText(getApplicationContext(), "请插入耳机！",
					Toast.LENGTH_SHORT);
			//设置Toast的位置
			toast.setGravity(Gravity.LEFT | Gravity.TOP , 0, 100);
			toast.show();
		}
	
		if (isNetWorkAvailable()){//网络可用
			showWaitDialog(this);			
			uiUpdate = new Thread(new Runnable() {
				public void run() {				
					// Both calls run off the main thread; closeWaitDialog runs only after they
					// return, because isupdate swallows its own exceptions.
					DataConnect.getinstance().AddNote("null");
					isupdate();
					closeWaitDialog();
				}
			});
			// The network calls run on this thread of their own; the wait dialog stays up until
			// AddNote and isupdate return.
			uiUpdate.start();

		 } else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("网络不可用，是否设置网络？");

			builder.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
					// Opens the system wireless settings screen. This activity does not handle the
					// result code 0.
					startActivityForResult(intent, 0);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.create().show();
		}
		
		RadioButton Rbtn_burn = (RadioButton) findViewById(R.id.radio_burn);
		Rbtn_burn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GuidanceActivity.this,
						SettingsActivity.class);
				startActivity(intent);
			}
		});

		RadioButton Rbtn_help = (RadioButton) findViewById(R.id.radio_help);
		Rbtn_help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GuidanceActivity.this,
						HelpActivity.class);
				startActivity(intent);
				
			}
		});

		autoBtn=(Button)findViewById(R.id.auto);
		// The animation drawable must be set as the background before getBackground() can be cast
		// and started.
		autoBtn.setBackgroundResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) autoBtn.getBackground();
		animationDrawable.start();
		autoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Intent intent = new Intent(GuidanceActivity.this,
					BurningActivity.class);			
			// This flag makes BurningActivity ignore any sound and duration extras and use its
			// fixed auto settings.
			intent.putExtra("isAuto", true);
			startActivity(intent);
			}
		});
				
		initToast();
		
	}

	public void onBackPressed() { 
        new AlertDialog.Builder(this).setTitle("确认退出吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() { 
                    public void onClick(DialogInterface dialog, int which) {  
                        GuidanceActivity.this.finish();  
                        // Ends the whole process after finishing this activity, not just this
                        // screen.
                        System.exit(0);
                    }  
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                    }  
                })
                .show();  
	}
	
	private void initToast() {
		// While scale keeps its initial 0, the vertical offset comes out as 0 and the toast sits
		// at the exact centre.
		int toastOffset = (int) (200 * scale);
		View view = getLayoutInflater().inflate(R.layout.toast, null);

		TextView msg = (TextView) view.findViewById(R.id.message);
		msg.setText("点击下方按钮可进入智能煲机模式");
		Toast toast = new Toast(this);
		
		toast.setGravity(Gravity.CENTER, 0, toastOffset);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
	
	private void isupdate() {
		try {
			// The update response is expected as "state,url": field 0 is parsed as an integer
			// state and field 1 is used as the download address. A response without a comma or
			// with a non-numeric state throws, and the catch below skips the update check.
			String[] versionInfo = DataConnect.getinstance().Update().split(",");

			int versionState = Integer.valueOf(versionInfo[0]);
			String updateurl = versionInfo[1];

			MyAutoUpdate update = new MyAutoUpdate(GuidanceActivity.this,
					updateurl, versionState);

			update.check();

		} catch (Exception e) {

		}

	}
	
	private boolean isNetWorkAvailable() {
		 ConnectivityManager myConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo netWorkInfo = myConnectivityManager.getActiveNetworkInfo();
		 // A null active network means no connection, so the result is false.
		 if(netWorkInfo != null)  return netWorkInfo.isAvailable();  
		 return false;
	}

	public static void showWaitDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载，请稍等...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void closeWaitDialog() {
		// The null check covers a close that happens before any dialog has been shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
}
