/*
 * Robolectric tests of HelpActivity's title list and HelpContentActivity's paged HTML view. The
 * list is filled from another thread, so it is polled with LaunchTest.idleUntil. The page test
 * idles 500 ms of virtual time before it reads the title and the WebView's last url.
 */
package com.solviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The help list and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void listShowsChartTitlesAndOpensTheTappedPage() throws InterruptedException {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		ListView list = help.findViewById(R.id.helplist);
		// The titles are read on a thread of their own and bound back on the main thread.
		LaunchTest.idleUntil(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Each item is a map, and its toString shows the single FTitle entry.
		assertEquals("{FTitle=如何设置煲机}", list.getAdapter().getItem(1).toString());

		// The clicked position, 1, is expected to be passed on as the fid extra.
		list.performItemClick(null, 1, 1);
		Intent page = shadowOf(help).getNextStartedActivity();
		LaunchTest.assertStarted(HelpContentActivity.class, page);
		assertEquals(1, page.getIntExtra("fid", -1));
	}

	@Test
	public void pageShowsTitleAndHtmlAndNextStopsAfterTheLast() {
		HelpContentActivity content = Robolectric.buildActivity(HelpContentActivity.class,
				new Intent().putExtra("fid", 1)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		WebView web = content.findViewById(R.id.content);
		assertEquals(" 如何设置煲机", ((TextView) content.findViewById(R.id.title)).getText().toString());
		// fid 1 is shown from 2.html, and next moves on to 3.html.
		assertEquals("file:///android_asset/2.html", shadowOf(web).getLastLoadedUrl());

		content.findViewById(R.id.next).performClick();
		assertEquals(" 智能煲机模式", ((TextView) content.findViewById(R.id.title)).getText().toString());
		assertEquals("file:///android_asset/3.html", shadowOf(web).getLastLoadedUrl());
		// A next past the last page only shows the toast and disables the button.
		content.findViewById(R.id.next).performClick();
		assertEquals("已经是最后一编了", ShadowToast.getTextOfLatestToast());
		assertFalse(content.findViewById(R.id.next).isEnabled());
	}
}
