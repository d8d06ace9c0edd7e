/*
 * Base helper that opens the caltetra.db file holding the collect, history and share tables; each
 * subclass passes the same name and version.
 */
package com.caltetra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper{
	
	//数据库名称
	public static final String DATABASE_NAME="caltetra.db";
	public static final int DATABASE_VERSION=3;
	
	public Database(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CollectDatabase.createTable());
		db.execSQL(HistoryDatabase.createTable());
		db.execSQL(ShareDatabase.createTable());
	}

	/**
	 * Raising DATABASE_VERSION triggers this. It drops all three tables and recreates them, which
	 * discards every stored row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql=" DROP TABLE IF EXISTS collect";
		db.execSQL(sql);
		sql=" DROP TABLE IF EXISTS history";
		db.execSQL(sql);
		sql=" DROP TABLE IF EXISTS share";
		db.execSQL(sql);
		this.onCreate(db);
	}
	
	
}
