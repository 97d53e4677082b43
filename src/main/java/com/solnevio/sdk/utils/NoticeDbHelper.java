/*
 * Creates the on-device database "pjsdk_notices.db" at schema version 1 with the single
 * notice_data table that NoticeDao reads and writes.
 */
package com.solnevio.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NoticeDbHelper extends SQLiteOpenHelper {
	@SuppressWarnings("unused")
	private NoticeDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public NoticeDbHelper(Context context) {
		super(context, "pjsdk_notices.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// All columns are text with no key or index; status holds the strings "0" or "1".
		db.execSQL("create table notice_data(userName varchar(25),gameId varchar(50),noticeId varchar(20),time varchar(20),navId varchar(10),status varchar(2))");
	}

	/**
	 * Left empty, so raising the version number keeps the existing table unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
