/*
 * Checks that NoticeDao and HttpClient's notice methods share one table: rows inserted by either
 * are counted, marked read and deleted by the other. After the four inserts, ann has n1 and n2 on
 * nav 1 and n3 on nav 2, and bob has n1 on nav 1. So ann has 3 pending, 2 on nav 1 and 1 on nav 2.
 * countNotice matches user, nav, name and text together, which is why n1 counts on nav 1 but not
 * on nav 2.
 */
package com.solnevio.sdk.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evvavio.example.ExampleGameActivity;
import com.evvavio.sdk.SdkTestSupport;
import com.solnevio.sdk.http.HttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The notices store, through NoticeDao and HttpClient's notice methods (one table). */
@RunWith(RobolectricTestRunner.class)
public class NoticeDaoTest {

	@After
	public void tearDown() throws Exception {
		SdkTestSupport.resetStatics();
	}

	@Test
	public void unreadCountsPerUserAndNav() {
		SdkTestSupport.server();
		Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		NoticeDao dao = new NoticeDao(game);
		HttpClient client = new HttpClient(game);
		assertTrue(dao.insertNotice("ann", "n1", "1", "t1"));
		assertTrue(dao.insertNotice("ann", "n2", "1", "t2"));
		assertTrue(client.insertNotice("ann", "n3", "2", "t3"));
		assertTrue(client.insertNotice("bob", "n1", "1", "t1"));
		assertEquals(3, dao.countPending("ann"));
		assertEquals(3, client.countUnread("ann"));
		assertEquals(2, dao.countPendingForNav("ann", "1"));
		assertEquals(1, client.countUnreadByNav("ann", "2"));
		assertEquals(1, dao.countNotice("ann", "1", "n1", "t1"));
		assertEquals(0, client.countNotice("ann", "2", "n1", "t1"));

		// Marking ann's nav 1 read leaves her one unread row on nav 2, while bob's row is
		// untouched because marking is per user.
		assertTrue(dao.markRead("ann", "1"));
		assertEquals(1, client.countUnread("ann"));
		assertEquals(1, dao.countPending("bob"));
		assertTrue(client.markRead("ann", "2"));
		assertEquals(0, dao.countPending("ann"));

		dao.deleteNotice("ann", "n1", "1", "t1"); // 已读的不删除
		client.deleteNotice("bob", "n1", "1", "t1");
		// Ann's read n1 stays and bob's unread n1 is deleted, so three rows remain. deleteAll and
		// clearAll return the number of rows removed: 3, then 1 after the new insert.
		assertEquals(3, dao.countAll());
		assertEquals(3, client.countAll());
		assertEquals(3, client.deleteAll());
		dao.insertNotice("ann", "n4", "1", "t4");
		assertEquals(1, dao.clearAll());
		assertEquals(0, dao.countAll());
	}
}
