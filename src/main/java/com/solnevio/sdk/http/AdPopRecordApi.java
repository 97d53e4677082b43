/*
 * Keeps a per-user SQLite record of ads in the ad_data table, tracking how often each has popped
 * up and whether it is still pending. Rows are matched on the current username from Consts plus
 * the ad id. insertAd adds a row with count and status 0, record overwrites both, and
 * getPendingAds returns the rows still at status 0 with fewer than 5 popups. Each method gets a
 * database from the helper and closes it before returning, so only the Context constructor yields
 * a usable instance; the static download hooks are empty.
 */
package com.solnevio.sdk.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.AdPopBean;
import com.solnevio.sdk.utils.AdDatabaseHelper;
import com.solnevio.sdk.utils.DateUtil;

import java.util.ArrayList;

public class AdPopRecordApi {

	/**
	 * Null when built with the no-argument constructor, and every database method dereferences it.
	 */
	public AdDatabaseHelper dbHelper;

	public AdPopRecordApi() {
	}

	public static void onDownloadStart() {
	}

	public static void onDownloadProgress() {
	}

	public AdPopRecordApi(Context context) {
		this.dbHelper = new AdDatabaseHelper(context);
	}

	public static void onDownloadSuccess() {
	}

	public static void onDownloadFailure() {
	}

	/**
	 * 插入今日弹出的广告
	 * @param ad
	 * @return
	 */
	public boolean insertAd(AdPopBean ad) {
		// 从数据库获取的是一个可以读写的 SQLiteDatabase 对象，数据库的所有操作都需要用到它
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("userName", Consts.CUR_USERNAME);
		values.put("addTime", DateUtil.getCurrentTime());
		values.put("id", ad.id);
		values.put("url", ad.url);
		values.put("title", ad.title);
		values.put("titleIcon", ad.titleIcon);
		values.put("popupCount", 0); // 次数为0
		values.put("status", 0); // 0未弹出
		// insert returns -1 on failure, which becomes false below; addTime is the value
		// deleteExpired later compares.
		long _id = db.insert("ad_data", null, values);

		db.close();
		return _id != -1;
	}

	public static void onDownloadFinish() {
	}

	/**
	 * 删除添加日期在2天前及更早的数据
	 */
	public void deleteExpired() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Compares calendar dates only: if today is the 10th, rows added on the 8th or earlier are
		// deleted and rows from the 9th are kept. The empty argument array matches a clause with
		// no placeholders.
		db.delete("ad_data", "strftime('%Y-%m-%d',addTime)<=strftime('%Y-%m-%d','now','-2 day')" ,new String[]{});
		db.close();
	}

	/**
	 * 更新广告的弹出次数和状态
	 * @param id
	 * @param times
	 * @param status
	 * @return
	 */
	public boolean record(String id, int times, int status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("popupCount", times);
		values.put("status", status);

		// 按条件更新
		long lines = db.update("ad_data", values, "userName=? and id=?", new String[]{Consts.CUR_USERNAME,id});
		db.close();
		// True only when at least one row matched; an id that was never inserted updates 0 rows
		// and gives false.
		return lines > 0;
	}

	/**
	 * 查询广告的记录条数
	 * @param id
	 * @return 记录条数
	 */
	public int countPopups(String id) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts matching rows rather than reading popupCount, so two inserts for the same id give
		// 2.
		Cursor cursor = db.query("ad_data",null, "userName=? and id=?", new String[]{Consts.CUR_USERNAME,id}, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		return count;
	}

	/**
	 * 返回状态0且弹出次数少于5次，表示需要弹出的广告
	 * @return
	 */
	public ArrayList<AdPopBean> getPendingAds() {
		AdPopBean ad;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<AdPopBean> ads = new ArrayList<AdPopBean>(10);
		// The three values bind to the placeholders in order: the current user, status 0 and the
		// popup limit of 5.
		Cursor cursor = db.query("ad_data", null, "userName=? and status=? and popupCount<?", new String[]{Consts.CUR_USERNAME,"0","5"}, null, null, null);
		// moveToFirst fails on an empty result, so no beans are built and an empty list is
		// returned.
		if (cursor != null && cursor.moveToFirst()){
			do {
				ad = new AdPopBean();
				ad.id = cursor.getString(cursor.getColumnIndex("id"));
				ad.url = cursor.getString(cursor.getColumnIndex("url"));
				ad.title = cursor.getString(cursor.getColumnIndex("title"));
				ad.titleIcon = cursor.getString(cursor.getColumnIndex("titleIcon"));
				ads.add(ad);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return ads;
	}

	/**
	 * 查询广告的累计弹出次数
	 * @param id
	 * @return
	 */
	public int getShowCount(String id) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("ad_data", null, "userName=? and id=?", new String[]{Consts.CUR_USERNAME,id}, null, null, null);
		// When several rows match, only the first row's popupCount is returned; when none match,
		// the result stays 0.
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("popupCount"));
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return count;
	}
}
