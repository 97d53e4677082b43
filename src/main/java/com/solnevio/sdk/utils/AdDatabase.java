/*
 * Stores pop-up ad records in SQLite, each row keyed by the current user name and an ad id.
 * Inserts begin with a pop-up count and status of 0. updateAd later changes both, and
 * queryPendingAds picks out rows that are still pending. Every method opens its own database
 * handle from AdDatabaseHelper and closes it before returning, so no connection is kept between
 * calls.
 */
package com.solnevio.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnevio.sdk.Consts;
import com.solnevio.sdk.bean.AdPopBean;

import java.util.ArrayList;

public final class AdDatabase {
	
	private AdDatabaseHelper helper;
	
	public AdDatabase(Context ctx) {
		helper = new AdDatabaseHelper(ctx);
	}
	
	public final boolean insertAd(AdPopBean ad) {	
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Rows are tagged with Consts.CUR_USERNAME, and every query below filters on it, so one
		// user never sees another user's rows.
		values.put("userName",Consts.CUR_USERNAME);
		values.put("addTime", DateUtil.getCurrentTime());
		values.put("id", ad.id);
		values.put("url", ad.url);
		values.put("title", ad.title);
		values.put("titleIcon", ad.titleIcon);
		values.put("popupCount", 0);
		values.put("status", 0);
		long result = db.insert("ad_data", null, values);
		db.close();
		// SQLiteDatabase.insert returns -1 on error, so false means the row was not written.
		if (result != -1) {
			return true;
		}
		return false;	
	}
	
	
	public final void deleteExpiredAds(){		
		SQLiteDatabase db = helper.getWritableDatabase();
		//删除两天前及更早添加的弹窗数据
		db.delete("ad_data", "strftime('%Y-%m-%d',addTime)<=strftime('%Y-%m-%d','now','-2 day')", new String[]{});
		db.close();		
	}
	
	public final boolean updateAd(String id,int popupCount,int status){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("popupCount", popupCount);
		values.put("status", status);		    		
		long result = db.update("ad_data", values, "userName=? and id=?", new String[]{Consts.CUR_USERNAME,id});
		db.close();
		// update returns the number of rows changed, so false means no row matched.
		if (result > 0) {
			return true;
		}
		return false;			
	}
	
	public final int countAds(String id) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("ad_data",
				null, "userName=? and id=?",
				new String[] { Consts.CUR_USERNAME,id}, null, null, null);
		// Stays 0 when the cursor is null. It counts every matching row, including duplicates of
		// the same id.
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		db.close();
		return count;
	}
	
	public final ArrayList<AdPopBean> queryPendingAds(){
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<AdPopBean> ads = new ArrayList<AdPopBean>(10);
        Cursor cursor = db.query("ad_data",
                null, "userName=? and status=? and popupCount<?",
                new String[] { Consts.CUR_USERNAME,"0","5"}, null, null, null);
        if (cursor!=null && cursor.moveToFirst()) {
            do {
            	AdPopBean adBean = new AdPopBean();
            	adBean.id = cursor.getString(cursor.getColumnIndex("id"));
            	adBean.url = cursor.getString(cursor.getColumnIndex("url"));
            	adBean.title = cursor.getString(cursor.getColumnIndex("title"));
            	adBean.titleIcon = cursor.getString(cursor.getColumnIndex("titleIcon"));
            	ads.add(adBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return ads;
	}
	
	public final int getPopupCount(String id){
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("ad_data",
                null, "userName=? and id=?",
                new String[] { Consts.CUR_USERNAME,id}, null, null, null);
        int popCount = 0;
        // Only the first matching row is read. If no row matches, 0 is returned, the same value as
        // for a freshly inserted ad.
        if (cursor!=null && cursor.moveToFirst()) {
        	popCount = cursor.getInt(cursor.getColumnIndex("popupCount"));
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return popCount;
	}
}
