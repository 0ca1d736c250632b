/*
 * Lists three fixed sounds and returns the tapped position to the caller as the "soundId" extra. A
 * touch that lands outside the list container closes the screen without a choice.
 */
package com.solviria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SetSoundActivity extends Activity {

	private ListView soundList;
	private RelativeLayout rl_container;

	// 获取声音数据
	private List<String> getSound() {
		// The order sets each sound's id: white noise 0, pink noise 1, built-in music 2, matching
		// the cases in SettingsActivity.onActivityResult.
		List<String> data = new ArrayList<String>();
		data.add("白噪声(音频)");
		data.add("粉红噪声(音频)");
		data.add("内置音乐(渡口)");
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound);

		soundList = (ListView) findViewById(R.id.soundList);
		soundList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, getSound()));
		// 设置监听器
		soundList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent i = new Intent(SetSoundActivity.this, SettingsActivity.class);
				Bundle bundle = new Bundle();
				// The list position is the id, so tapping the pink noise row sends 1.
				bundle.putInt("soundId", position);
				i.putExtras(bundle);
				// RESULT_OK is the only code on which SettingsActivity reads soundId.
				setResult(RESULT_OK, i);
				finish();
			}
		});

		// onTouchEvent measures against this container, so it must be found before any touch
		// arrives.
		rl_container = (RelativeLayout) this.findViewById(R.id.rl_container);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only touches that no child view consumed reach this method.
		int x = (int) event.getX();
		int y = (int) event.getY();

		// 点击列表区域以外时关闭
		if (x < rl_container.getLeft() || x > rl_container.getRight()
				|| y < rl_container.getTop() + 20 || y > rl_container.getBottom()) {
			// The caller keeps its current sound.
			setResult(RESULT_CANCELED);
			finish();
		}

		return super.onTouchEvent(event);
	}
}
