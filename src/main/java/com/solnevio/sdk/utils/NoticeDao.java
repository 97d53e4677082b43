/*
 * Keeps per-user notice records in a local SQLite table and tracks each one's read state as status
 * "0" (pending) or "1" (read). Apart from clearAll and countAll, every statement also filters on
 * the gameId taken from PJSDK.getAppId() at construction, so rows stored under other app ids are
 * not seen. Each method opens a database through NoticeDbHelper, runs one statement and closes it
 * before returning. The table has no unique key, so calling insertNotice twice with the same
 * values stores two rows; countNotice can find an existing match first.
 */
package com.solnevio.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnevio.sdk.PJSDK;

public final class NoticeDao {
	private NoticeDbHelper dbHelper;
	private String gameId;

	public NoticeDao(Context context) {
		this.dbHelper = new NoticeDbHelper(context);
		// Read once here, so this instance keeps using this app id even if PJSDK's value changes
		// later.
		this.gameId = String.valueOf(PJSDK.getAppId());
	}

	public boolean insertNotice(String userName, String noticeId,
			String navId, String time) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("userName", userName);
		cv.put("gameId", this.gameId);
		cv.put("noticeId", noticeId);
		cv.put("time", time);
		cv.put("navId", navId);
		// New rows start as pending; markRead is the only method that changes this to "1".
		cv.put("status", "0");
		long result = db.insert("notice_data", null, cv);
		db.close();
		// SQLiteDatabase.insert returns -1 when the row could not be written.
		if (result == -1L) {
			return false;
		}
		return true;
	}

	public boolean markRead(String userName, String navId) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("status", "1");
		// Every matching row is updated, so three pending rows for one nav all become read; false
		// means nothing matched.
		long re = db.update("notice_data", cv,
				"userName=? and navId=? and gameId=?", new String[] {
						userName, navId, this.gameId });
		db.close();
		if (re <= 0L) {
			return false;
		}
		return true;
	}

	public int countPendingForNav(String userName, String navId) {
		int size = 0;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();

		// The count comes from fetching all matching rows and reading the cursor size, not from a
		// SQL count.
		Cursor cursor = db.query("notice_data", null,
				"userName=? and navId=? and status=? and gameId=?",
				new String[] { userName, navId, "0", this.gameId }, null,
				null, null);
		if (cursor != null) {
			size = cursor.getCount();
			cursor.close();
		}
		db.close();
		return size;
	}

	public int countPending(String userName) {
		int size = 0;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// 查询userName对应的未读notice条数
		Cursor cursor = db.query(
				"notice_data",
				null,
				"userName=? and status=? and gameId=?",
				new String[] { userName, "0", this.gameId }, null, null, null);
		if (cursor != null) {
			size = cursor.getCount();
			cursor.close();
		}
		db.close();
		return size;
	}

	public int countNotice(String userName, String navId, String noticeId,
			String time) {
		int size = 0;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// Status is not filtered here, so a row already marked read still counts as a match.
		Cursor cursor = db.query("notice_data", null,
				"userName=? and navId=? and noticeId=? and time=? and gameId=?",
				new String[] { userName, navId, noticeId, time,
						this.gameId }, null, null, null);
		if (cursor != null) {
			size = cursor.getCount();
			cursor.close();
		}
		db.close();
		return size;
	}

	public void deleteNotice(String userName, String noticeId, String navId,
			String time) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// Only pending rows are removed; once markRead has set status to "1", this call leaves the
		// row in place.
		db.delete("notice_data",
				"userName=? and noticeId=? and navId=? and time=? and status=? and gameId=?",
				new String[] { userName, noticeId, navId, time, "0",
						this.gameId });
		db.close();
	}

	public int clearAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// No where clause and no gameId filter, so rows for every app id are removed.
		int size = db.delete("notice_data", null, null);
		db.close();
		return size;
	}

	public int countAll() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// Counts rows for all app ids, unlike the countPending methods.
		Cursor cursor = db.rawQuery("select * from notice_data", null);
		int size = cursor.getCount();
		cursor.close();
		db.close();
		return size;
	}
}
