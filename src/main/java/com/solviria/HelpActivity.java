/*
 * Shows help topic titles read from the chart.txt asset, one title per line. A background thread
 * builds the list and hands it to a main-thread Handler with message code 0, which binds it to the
 * ListView. Tapping an item opens HelpContentActivity, with the item's position as the topic
 * index.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

public class HelpActivity extends Activity {
	private ListView chartlist;
	private Handler myHandler;
	private Thread uiUpdate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		Button btn_back = (Button) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		chartlist = (ListView) findViewById(R.id.helplist);
		myHandler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					List<Map<String, String>> list = (List<Map<String, String>>) msg.obj;
					// An empty list, from an empty file or a read failure, shows a failure toast
					// but is still bound, so the list is cleared rather than left stale.
					if (list.isEmpty()) {
						Toast.makeText(HelpActivity.this, "数据加载失败，请重新尝试", Toast.LENGTH_SHORT).show();
					}
					bindChartList(list);
					break;
				default:
					break;
				}
			}
		};

		uiUpdate = new Thread(new Runnable() {
			public void run() {
				List<Map<String, String>> list = getChartListTxt();
				Message msg = myHandler.obtainMessage(0, list);
				msg.sendToTarget();
			}
		});
		// The result comes back through myHandler, so binding happens on the main thread.
		uiUpdate.start();
	}

	/**
	 * 数据绑定
	 */
	private void bindChartList(List<Map<String, String>> listData) {
		String[] from = { "FTitle" };
		int[] to = { R.id.ftitle };
		ListAdapter la = new SimpleAdapter(HelpActivity.this, listData,
				R.layout.item_help, from, to);

		chartlist.setAdapter(la);
		chartlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HelpActivity.this,
						HelpContentActivity.class);

				// The position becomes the topic index that HelpContentActivity uses to pick both
				// the title line and the HTML asset.
				intent.putExtra("fid", position);

				startActivity(intent);
			}
		});

	}

	/**
	 * 获取标题列表
	 */
	private List<Map<String, String>> getChartListTxt() {
		// Each line becomes a one-entry map under "FTitle", the key bindChartList maps to the row
		// text. On any read error the lines read so far are returned, possibly none.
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
}
