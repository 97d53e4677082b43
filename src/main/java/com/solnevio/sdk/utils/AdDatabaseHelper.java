/*
 * Creates the SQLite file that AdDatabase reads and writes, defining the single ad_data table when
 * the database is first made.
 */
package com.solnevio.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdDatabaseHelper extends SQLiteOpenHelper {  
    
    private AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)  
    {  
        super(context, name, factory, version);  
    }  
    
    public AdDatabaseHelper(Context context) {    	
    	// This fixes the file name and schema version 1. The table is only created when no
    	// database file exists yet.
    	this(context, "pjsdka_ads.db", null, 1);    	
    }
      
    @Override
    public final void onCreate(SQLiteDatabase db) { 
    	
        // addTime is kept as text, and deleteExpiredAds passes it through strftime, so its format
        // has to be one SQLite can parse as a date.
        db.execSQL("create table ad_data"
                		+ "(userName varchar(20),"
                		+ "addTime varchar(12),"
                		+ "id varchar(10),"
                		+ "url varchar(100),"               		
                		+ "title varchar(20),"
                		+ "titleIcon varchar(100),"
                		+ "popupCount Integer,"
                		+ "status Integer)");
        
    }  
      
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
    }
}
