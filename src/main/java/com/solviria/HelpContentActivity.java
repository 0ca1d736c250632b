/*
 * Shows one help topic: a title from the chart.txt asset line at index fid, and the matching HTML
 * asset in a WebView. The index comes from the intent and then steps forward with the next button.
 * A wait dialog is shown and the first load is posted to the main handler after 500 ms, and the
 * handler's message closes the dialog once loading has been started. getcontent disables the next
 * button when the index passes the last title.
 */
package com.solviria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpContentActivity extends Activity {
	private WebView content;
	private TextView title;
	private Button btn_next;
	private Handler myHandler;
	private Thread uiUpdate;
	private static ProgressDialog progressDialog;
	private int indexid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcontent);
		Button btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btn_next = (Button) findViewById(R.id.next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				indexid = indexid + 1;
				getcontent(indexid);
			}
		});

		content = (WebView) findViewById(R.id.content);
		title = (TextView) findViewById(R.id.title);
		// A black background is set on the WebView itself, which stays behind the page content.
		content.setBackgroundColor(getResources().getColor(android.R.color.black));
		final Intent intent = getIntent();

		myHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Reached through the message sent at the end of the posted Runnable, so the
				// dialog closes once the first loadUrl has been issued.
				content.invalidate();
				closeWaitDialog();
			}
		};

		uiUpdate = new Thread(new Runnable() {
			// Passed to postDelayed as a Runnable, so run() executes on the main thread; the
			// thread is never started, which is why WebView calls are allowed here.
			public void run() {
				content.getSettings().setJavaScriptEnabled(true);
				content.setFocusable(true);
				indexid = intent.getIntExtra("fid", 0);
				getcontent(indexid);
				Message msg = myHandler.obtainMessage();
				msg.sendToTarget();
			}
		});

		showWaitDialog(this);
		// The 500 ms delay lets the wait dialog appear before the content load runs.
		myHandler.postDelayed(uiUpdate, 500);
	}

	/**
	 * 切换内容
	 */
	private void getcontent(int fid) {
		List<Map<String, String>> listchart = getChartListTxt();
		try {
			// An index past the last title line shows the end-of-list toast and disables next, so
			// indexid cannot be raised further by that button.
			if (fid >= listchart.size()) {
				Toast.makeText(HelpContentActivity.this, "已经是最后一编了",
						Toast.LENGTH_LONG).show();
				btn_next.setEnabled(false);
			} else {
				// The map holds one entry, so values().toString() gives "[title]" and removing the
				// brackets leaves the bare title. Brackets inside the title itself are removed
				// too.
				String strtemptitle = listchart.get(fid).values().toString()
						.replace("[", "").replace("]", "");
				title.setText(" " + strtemptitle);
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setSingleLine(true);
				// Assets are numbered from 1, so index 0 loads 1.html and index 4 loads 5.html.
				content.loadUrl("file:///android_asset/" + (fid + 1) + ".html");
				btn_next.setEnabled(true);
			}
		} catch (Exception e) {
			Toast.makeText(HelpContentActivity.this, "内容过大，超过手机读取能力，出现异常",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取标题列表
	 */
	private List<Map<String, String>> getChartListTxt() {
		// Re-reads the whole file on each call, so every next press re-reads chart.txt. A read
		// failure returns an empty or partial list, and getcontent then treats the index as past
		// the end.
		List<Map<String, String>> list = new ArrayList<>();
		try {
			InputStreamReader in = new InputStreamReader(getResources()
					.getAssets().open("chart.txt"), "utf-8");
			BufferedReader bf = new BufferedReader(in);
			String tmp;
			tmp = bf.readLine();
			while (tmp != null) {
				Map<String, String> map = new HashMap<>();
				map.put("FTitle", tmp);
				list.add(map);
				tmp = bf.readLine();
			}
			in.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 打开加载数据的菊花
	 */
	public static void showWaitDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载，请稍等...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 撤销菊花
	 */
	public static void closeWaitDialog() {
		// The null check covers a close call made before any dialog has been shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
