/*
 * Compares a given version code with the installed app's versionCode and, only when it is strictly
 * higher, posts an update prompt on the main thread. Accepting shows a non-cancelable progress
 * dialog and starts a new thread that copies the url's body into update.apk in the app's external
 * files directory. The thread posts its outcome back through the main-looper handler: on success
 * the dialog is dismissed and an install intent for the file is started, and on an IOException the
 * dialog is dismissed and a failure toast is shown. Because the prompt is posted, check may be
 * called off the main thread.
 */
package com.solviria;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检查：服务器的版本比已安装的新时提示更新，同意后下载 apk 并交给安装程序
 */
public class MyAutoUpdate {

	private final Context context;
	private final String url;
	/**
	 * Version code offered by the server. Only a value above the installed versionCode leads to a
	 * prompt.
	 */
	private final int version;
	/**
	 * Bound to the main looper so that dialogs, toasts and the install start run on the UI thread,
	 * whichever thread calls check or finishes the download.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MyAutoUpdate(Context context, String url, int version) {
		this.context = context;
		this.url = url;
		this.version = version;
	}

	public void check() throws NameNotFoundException {
		int installed = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionCode;
		// Equal versions offer nothing: server 1 against installed 1 returns here, while server 2
		// against installed 1 prompts.
		if (version <= installed) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context).setTitle("软件更新")
						.setMessage("发现新版本，是否下载更新？")
						.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								download();
							}
						}).setNegativeButton("以后再说", null).show();
			}
		});
	}

	private void download() {
		final ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在下载更新...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		final File apk = new File(context.getExternalFilesDir(null), "update.apk");
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					// getContentLength gives -1 when the length is unknown, and the clamp turns
					// that into a maximum of 0.
					progressDialog.setMax(Math.max(conn.getContentLength(), 0));
					try (InputStream in = conn.getInputStream();
							OutputStream out = new FileOutputStream(apk)) {
						byte[] buffer = new byte[8192];
						int read;
						while ((read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							progressDialog.incrementProgressBy(read);
						}
					} finally {
						// Runs whether or not the copy failed. The try-with-resources has already
						// closed both streams by then.
						conn.disconnect();
					}
					// Posted only after the copy loop has ended and the file stream is closed, so
					// install always gets a fully written file.
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							install(apk);
						}
					});
				} catch (IOException e) {
					// Catches a failure to connect, to read or to open the output file. The
					// exception is not reported beyond the toast.
					handler.post(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(context, "下载更新失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		// Needed when the context is not an Activity, for example an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
