/*
 * Provides two static network entry points alongside a per-game store of notices in the
 * notice_data table. request checks the URL and starts an HttpRequestTask, and download starts a
 * DownloadTask only when storage is available and both a file and a URL are given. The instance
 * methods get a database from NoticeDbHelper, filter by userName and the gameId captured at
 * construction (except deleteAll and countAll, which cover every row), and close it before
 * returning. status holds the string 0 for unread and 1 for read.
 */
package com.solnevio.sdk.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.utils.AccountUtils;
import com.solnevio.sdk.utils.NoticeDbHelper;

import java.io.File;
import java.util.Map;

public class HttpClient {

	public static void request(String url, Map<String, String> params, HttpCallback callback) {
		// An empty URL is reported through the callback on the calling thread; onExcetion and
		// onFinish run, but onStart never does on this path.
		if (TextUtils.isEmpty(url)) {
			if (callback != null) {
				callback.onExcetion("url不能为空");
				callback.onFinish();
			}
			return;
		}
		new HttpRequestTask(url ,params, callback).execute();
	}

	public static void download(String url, File file, AdPopRecordApi listener) {
		// Returns silently: no callback or listener is told when storage, file or URL is missing.
		if (!AccountUtils.isStorageAvailable() || file == null ||TextUtils.isEmpty(url)) {
			return;
		}
		new DownloadTask(url, file, listener).execute();
	}



	/**
	 * Both fields stay null with the no-argument constructor, and the database methods need the
	 * Context constructor.
	 */
	public NoticeDbHelper dbHelper;
	public String gameId;

	public HttpClient() {
	}

	public HttpClient(Context context) {
		this.dbHelper = new NoticeDbHelper(context);
		// Captured once, so every query from this instance uses the app id in effect at
		// construction.
		this.gameId = String.valueOf(PJSDK.getAppId());
	}

	/**
	 * 插入一条未读公告
	 * @param userName
	 * @param noticeId
	 * @param navId
	 * @param time
	 * @return
	 */
	public boolean insertNotice(String userName , String noticeId ,String navId ,String time) {

		// 从数据库获取的是一个可以读写的 SQLiteDatabase 对象，数据库的所有操作都需要用到它
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("userName", userName);
		values.put("gameId", gameId);
		values.put("noticeId", noticeId);
		values.put("time", time);
		values.put("navId", navId);
		values.put("status", "0");

		// insert returns -1 on failure; nothing here prevents duplicate rows, but countNotice can
		// detect them beforehand.
		long _id = db.insert("notice_data", null, values);

		db.close();
		return _id != -1;
	}

	/**
	 * 标记公告为已读
	 * @param userName
	 * @param id
	 * @return
	 */
	public boolean markRead(String userName, String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("status", "1"); // 改为已读

		// 按条件更新
		long rows = db.update("notice_data", values, "userName=? and navId=? and gameId=?", new String[]{userName,id,gameId});
		db.close();
		return rows > 0;
	}

	/**
	 * 查询某导航下的未读公告数量
	 * @param userName
	 * @param navId
	 * @return
	 */
	public int countUnreadByNav(String userName, String navId) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts rows rather than reading a column, so each duplicate row counts separately.
		Cursor cursor = db.query("notice_data", null, "userName=? and navId=? and status=? and gameId=?", new String[]{userName, navId,"0",gameId}, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();

		return count;
	}

	/**
	 * 查询未读公告数量
	 * @param userName
	 * @return
	 */
	public int countUnread(String userName) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("notice_data", null, "userName=? and status=? and gameId=?", new String[]{userName,"0",gameId}, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();

		return count;
	}

	/**
	 * 查询重复公告数量
	 * @param userName
	 * @param navId
	 * @param noticeId
	 * @param time
	 * @return count
	 */
	public int countNotice(String userName, String navId, String noticeId ,String time) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A result above 0 means an identical notice row already exists for this user and game.
		Cursor cursor = db.query("notice_data", null, "userName=? and navId=? and noticeId=? and time=? and gameId=?", new String[]{userName,navId,noticeId,time,gameId}, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		return count;
	}

	/**
	 * 删除指定的未读公告
	 * @param userName
	 * @param id
	 * @param navId
	 * @param time
	 */
	public void deleteNotice(String userName, String id, String navId, String time) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The status 0 condition means a read notice is never removed by this call.
		db.delete("notice_data", "userName=? and noticeId=? and navId=? and time=? and status=? and gameId=?", new String[]{userName,id,navId,time,"0",gameId});
		db.close();
	}

	/**
	 * 删除数据库中所有数据
	 * @return
	 */
	public int deleteAll(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row for all users and games and returns the number
		// removed.
		int rows = db.delete("notice_data",null,null);
		db.close();
		return rows;
	}

	/**
	 * 查询数据库所有数据的条数
	 * @return
	 */
	public int countAll(){
		int count;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Unlike the other queries, this one is not filtered by user or game.
		Cursor cursor = db.rawQuery("select * from notice_data", null);
		count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
}
