/*
 * Stores collected news items in the collect table of the caltetra database opened through
 * Database. createTable supplies the schema that Database.onCreate runs, and insert first deletes
 * any row with the same title, so repeated inserts of one title leave one row.
 */
package com.caltetra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltetra.entity.News;

public class CollectDatabase extends Database{
	
	static final String TABLE_NAME="collect";
	
	public CollectDatabase(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	public static String createTable(){
		return  "CREATE TABLE "+TABLE_NAME+"(_id  INTEGER PRIMARY KEY AUTOINCREMENT,"
		+"Title VARCHAR,Intro VARCHAR,Content VARCHAR,Img VARCHAR,Time VARCHAR," +
				"Source VARCHAR,Category VARCHAR,Url VARCHAR,SlideId VARCHAR," +
				"bigImg VARCHAR" +
		");";
	}
	
	/**
	 * Returns every row with no filter or ordering; the caller must close the cursor.
	 */
	public Cursor select(){
		SQLiteDatabase db=this.getReadableDatabase();
		Cursor cursor=db.query(TABLE_NAME,null,null,null,null,null,null);
		return cursor;
	}
	/**
	 * 增加操作
	 */
	public long insert(News news){
		// Removing the old copy first makes re-collecting an item replace it. The result is the
		// new row id, or -1 if the insert fails.
		delete(news.Title);
		SQLiteDatabase db=this.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("Title",news.Title);
		cv.put("Intro",news.Intro);
		cv.put("Content", news.Content);
		cv.put("Img",news.Img);
		cv.put("Time",news.Time);
		cv.put("Source",news.Source);
		cv.put("Category",news.Category);
		cv.put("Url",news.Url);
		cv.put("SlideId",news.SlideId);
		cv.put("bigImg",news.getBigImg());
		long row=db.insert(TABLE_NAME,null,cv);
		return row;
	}
	/**
	 * 删除操作
	 */
	public void delete(String Title){
		SQLiteDatabase db=this.getWritableDatabase();
		String where="Title=?";
		String[] whereValue={Title};
		db.delete(TABLE_NAME,where,whereValue);
	}
	public void delall(){
		SQLiteDatabase db=this.getReadableDatabase();
		String sql=" delete from  " + TABLE_NAME;
		db.execSQL(sql);
	}
	/**
	 * Unlike delall, which only empties the table, this drops the table and recreates it empty.
	 */
	public void deleteTable(){
		SQLiteDatabase db=this.getReadableDatabase();
		String sql=" DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		db.execSQL(createTable());
		
	}
	
}
