/*
 * Keeps a prebuilt SQLite file of GIF entries, copied from the app's assets into the app's
 * databases folder, and answers the screens' lookups against it. createDataBase is meant to run
 * first. It reads the ids flagged favorite in the old file, deletes that file, copies the asset
 * over it and then sets those favorites again. Every query method opens the database through the
 * helper, reads a single column into a list or a single value, and closes it again, so no
 * connection is held between calls. Several methods return parallel lists built from the same
 * joins and order, which callers match up by index.
 */
package com.tz.love.gifs.images.romantic.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GifDataBaseHelper extends SQLiteOpenHelper{ 
	/**
	 * Ids of rows in messages whose favorite was 1 in the old file. checkDataBase fills it and
	 * createDataBase reads it back; it stays null when no old file existed.
	 */
	private ArrayList<String> mid;
	/**
	 * Same as mid, but holds the gid values of the newgifs table.
	 */
	private ArrayList<String> newGid;
	private static String TAG = "DataBaseHelper";
	/**
	 * Static and filled by the constructor, so it holds the folder of the last helper built; every
	 * path here is DB_PATH + DB_NAME.
	 */
	private static String DB_PATH = ""; 
	private static String DB_NAME ="gifs.db";
	private SQLiteDatabase mDataBase;  
	private final Context mContext;

	public GifDataBaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade means the schema and data come only from the
		// copied asset, never from SQL run by the helper.
		super(context, DB_NAME, null, 1); 
		this.mContext = context;
		// From API 17 the folder is taken from the app's data directory; older releases use the
		// fixed /data/data/<package>/databases/ layout.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
               DB_PATH = context.getApplicationInfo().dataDir + "/databases/";}
		else
          {  DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        	  }
	} 	
	public void createDataBase() throws IOException{
		// checkDataBase deletes the file before returning, so this is normally false and the asset
		// is copied on every call; only a failed delete skips the copy.
		boolean mDataBaseExist = checkDataBase();
		if(!mDataBaseExist)
		{ 
			try{
				// Opening and closing through the helper first makes SQLite create the file under
				// the app's databases folder, so that folder exists when copyDataBase writes into
				// it.
				this.getReadableDatabase();
				this.close(); 
			} catch (Exception e){}
			try{
				copyDataBase(); 
				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// An Error is not an Exception, so it passes through catch blocks for IOException
				// or Exception in callers.
				throw new Error("ErrorCopyingDataBase"+"   "+mIOException.getMessage());      
			}
			// Restore the favorites saved before the database was replaced
			try{
				mDataBase = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				// When no old file existed, mid is null, so size() throws and the outer catch
				// skips both loops; the fresh copy then keeps the asset's own favorite values.
				for(int i=0;i<mid.size();i++){
					values.put("favorite", 1);
					try{
						// The id is pasted into the where clause as text, so each stored mid
						// string must read as a valid SQL value. A failed update of one row is
						// swallowed and the loop goes on.
						mDataBase.update("messages", values, "mid="+mid.get(i), null);
					} catch (Exception e){}
				}
				for(int i=0;i<newGid.size();i++){
					values.put("favorite", 1);
					try{
						// Same restore for newgifs by gid; values still holds favorite=1 from the
						// first loop.
						mDataBase.update("newgifs", values, "gid="+newGid.get(i), null);
					} catch (Exception e){}
				}
				mDataBase.close();
			} catch (Exception e){}
		}  
	} 
	// Remembers the current favorites, then deletes the database file so it is copied again
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		if(dbFile.exists()){
			try{
				mid = new ArrayList<String>();
				mDataBase = this.getReadableDatabase();
				try{
					// Each table is read in its own try, so an error reading messages still lets
					// newgifs favorites be saved, and vice versa.
					Cursor cursor = mDataBase.rawQuery("select mid from messages where favorite=1", null);
					while(cursor.moveToNext()){
						String mids = cursor.getString(0);
						mid.add(mids);
					}
					cursor.close();
				} catch (Exception e){}
				mDataBase.close();
			} catch (Exception e){}
			try{
				newGid = new ArrayList<String>();
				mDataBase = this.getReadableDatabase();
				try{
					Cursor cursor = mDataBase.rawQuery("select gid from newgifs where favorite=1", null);
					while(cursor.moveToNext()){
						String mids = cursor.getString(0);
						newGid.add(mids);
					}
					cursor.close();
				} catch (Exception e){}
				mDataBase.close();
			} catch (Exception e){}
		}
		// Runs whether or not the file existed, so the returned value reports only whether the
		// delete failed.
		dbFile.delete();
		return dbFile.exists();
	}
	private void copyDataBase() throws IOException{ 
		InputStream mInput = mContext.getAssets().open(DB_NAME);
		// Streams the asset in 2048-byte chunks; read returns -1 at the end of the asset, which
		// ends the loop.
		byte[] buffer = new byte[2048];
		int length;
		String outFileName = DB_PATH + DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		try {
			while ((length = mInput.read(buffer)) > 0)
			{
				mOutput.write(buffer, 0, length);
			}
		} finally {
			// The finally block closes both streams even when a read or write fails, before the
			// IOException goes on to createDataBase.
			mInput.close();
			mOutput.flush();
			mOutput.close();
		}
	}  
	public boolean openDataBase() throws SQLException{
		String mPath = DB_PATH + DB_NAME;
		// Opens the copied file directly, bypassing the helper, and stores it in mDataBase so
		// close() can release it. openDatabase throws SQLException on failure, so false comes back
		// only if it yields null.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.OPEN_READWRITE);
		return mDataBase != null;
	} 
	@Override
	public synchronized void close(){
		// Closes a connection opened by openDataBase or left by a query, then lets the helper
		// close its own cached one.
		if(mDataBase != null)
			mDataBase.close();
		super.close();
	}
	@Override
	public void onCreate(SQLiteDatabase db) {	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	}
	public ArrayList<Category> GetAllCategories()
	{
		ArrayList<Category> cat = new ArrayList<Category>();  
		// Each query reassigns mDataBase to the helper's connection and closes it before
		// returning, so callers need not call close() after these methods.
		mDataBase = this.getReadableDatabase();       
		// Only rows whose sectionId is the literal "love" are listed, in the order SQLite returns
		// them.
		Cursor cursor = mDataBase.rawQuery("select subsectionname from pageinfo where sectionId = \"love\"", null);
		while(cursor.moveToNext()){
			String name = cursor.getString(0);
			cat.add(new Category(name));
		}
		cursor.close();
		mDataBase.close();
		return cat;
	}
	public ArrayList<String> GetAllGifURL(String categoryName){
		ArrayList<String> list = new ArrayList<String>();  
		mDataBase = this.getReadableDatabase();       
		// Joins pageinfo to messages through messagedetails on SubSectionId and mid, so one URL
		// comes back per message in the named subsection.
		Cursor cursor = mDataBase.rawQuery("select p.URL from pageinfo p, messages m, messagedetails md where md.mid = m.mid and p.SubSectionId = md.SubSectionId and p.subsectionName  = ?", new String[]{String.valueOf(categoryName)});
		while(cursor.moveToNext()){
			list.add(cursor.getString(0));
		}
		cursor.close();
		mDataBase.close();
		return list;	
	}
	public ArrayList<Integer> GetAllGifID(String categoryName){
		ArrayList<Integer> list = new ArrayList<Integer>();  
		mDataBase = this.getReadableDatabase();       
		// Uses the same joins and filter as GetAllGifURL, giving the mid of each of those rows; an
		// unknown name gives an empty list.
		Cursor cursor = mDataBase.rawQuery("select m.mid from pageinfo p, messages m, messagedetails md where md.mid = m.mid and p.SubSectionId = md.SubSectionId and p.subsectionName = ?", new String[]{String.valueOf(categoryName)});
		while(cursor.moveToNext()){
			list.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return list;	
	}
	public String GetCategory(String categorName){
		String category = "";		
		mDataBase = this.getReadableDatabase();
		Cursor cursor = mDataBase.rawQuery("select Sectionid from pageinfo where subsectionName = ?",new String[]{String.valueOf(categorName)});
    	// Keeps the last matching row; with no match the empty string is returned.
    	while(cursor.moveToNext()){
    		category = cursor.getString(0);
    	}
    	cursor.close();
		mDataBase.close();
		return category;
	}
	public String GetSection(String id){
		String category = "";		
		mDataBase = this.getReadableDatabase();
		// Looks up the Section column of the subsection that holds message id; returns "" when the
		// id has no messagedetails row.
		Cursor cursor = mDataBase.rawQuery("select p.Section from pageinfo p, messagedetails md where md.mid = ? and md.SubSectionId = p.SubSectionId",new String[]{String.valueOf(id)});
    	while(cursor.moveToNext()){
    		category = cursor.getString(0);
    	}
    	cursor.close();
		mDataBase.close();
		return category;
	}
	public ArrayList<Integer> GetAllPopularGifID()
    {
		ArrayList<Integer> list = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		// Joins messagedetails to popular on subsection id and orders by mid, so this list,
		// GetAllPopularGifURL and GetPopularCategory line up index for index.
		Cursor cursor = mDataBase.rawQuery("select m.mid from pageinfo p , messagedetails m, popular t where  m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null);
		while(cursor.moveToNext()){
			list.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return list;	
    }
	public ArrayList<String> GetAllPopularGifURL()
    {
		ArrayList<String> list = new ArrayList<String>();
		mDataBase = this.getReadableDatabase(); 
		Cursor cursor = mDataBase.rawQuery("select p.URL from pageinfo p , messagedetails m, popular t where  m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null);
		while(cursor.moveToNext()){
			list.add(cursor.getString(0));
		}
		cursor.close();
		mDataBase.close();
		return list;	
    }
	public ArrayList<String> GetPopularCategory()
    {
		ArrayList<String> list = new ArrayList<String>();
		mDataBase = this.getReadableDatabase(); 
		Cursor cursor = mDataBase.rawQuery("select p.Sectionid from pageinfo p , messagedetails m, popular t where  m.subsectionid = t.pid and p.subsectionid = m.subsectionid order by m.mid ASC", null);
		while(cursor.moveToNext()){	
			list.add(cursor.getString(0));
			}
		cursor.close();
		mDataBase.close();
		return list;	
    }
	public ArrayList<Integer> GetAllPopularFavoriteGif()
	{
		ArrayList<Integer> list = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		// Skips pageinfo but still orders by mid over popular subsections, giving one favorite
		// flag per popular message.
		Cursor cursor = mDataBase.rawQuery("select m.favorite from messages m, messagedetails md,popular p where md.SubSectionId = p.pid and m.mid = md.mid  order by m.mid ASC", null);
		while(cursor.moveToNext()){
			list.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return list;	
	}
	public ArrayList<String> GetAllSubCategories(String categoryName)
	{
		ArrayList<String> subCategories = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// Lists every subsection name, whatever the argument, sorted by subsectionid from largest
		// to smallest.
		Cursor cursor = mDataBase.rawQuery("select subsectionname, subsectionid from pageinfo order by subsectionid DESC",null);
    	while(cursor.moveToNext()){
    		subCategories.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return subCategories;
    }
	public ArrayList<String> GetAllSubCategoriesCount(String categoryName)
    {
		ArrayList<String> subCategories = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// Counts messages per subsectionid in the same descending order as GetAllSubCategories.
		// Counts come back as strings, and subsections with no messagedetails rows get no entry.
		Cursor cursor = mDataBase.rawQuery("select count(mid), subsectionid from messagedetails GROUP by subsectionid ORDER by subsectionid DEsc",null);
    	while(cursor.moveToNext()){
    		subCategories.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return subCategories;
    }
    public int GetSubCategoryId(String name){
    	// Returns 0 when the name matches no row; with several matches the last one read wins.
    	int id=0;
    	mDataBase = this.getReadableDatabase();
    	Cursor cursor = mDataBase.rawQuery("select subsectionid from pageinfo where subsectionname = ?",new String[]{String.valueOf(name)});
    	while(cursor.moveToNext()){
    		id = cursor.getInt(0);
    	}
    	cursor.close();
		mDataBase.close();
		return id;
    }
	public ArrayList<String> GetAllGifText(int subCategoryId)
    {
		ArrayList<String> gifTexts = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// The id is appended as a number, so no quoting is needed. GetAllGifID(int) and
		// GetAllFavoriteGif(int) use the same join and filter.
		Cursor cursor = mDataBase.rawQuery("select m.message from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+subCategoryId+"",null);
    	while(cursor.moveToNext()){
    		gifTexts.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return gifTexts;
    }
	public ArrayList<Integer> GetAllGifID(int subCategoryId)
    {
		ArrayList<Integer> gifTexts = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		Cursor cursor = mDataBase.rawQuery("select m.mid from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+subCategoryId+"",null);
    	while(cursor.moveToNext()){
    		gifTexts.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return gifTexts;
    }
	public ArrayList<Integer> GetAllFavoriteGif(String categoryName){
		
		
		ArrayList<Integer> gifs = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		// Returns one favorite flag per row of GetAllGifID(String), using the same joins and name
		// filter.
		Cursor cursor = mDataBase.rawQuery("select m.favorite from messages m, messagedetails d, pageinfo p where m.mid=d.mid and p.SubSectionId=d.SubSectionId and p.subsectionName = ?",new String[]{String.valueOf(categoryName)});
    	while(cursor.moveToNext()){
    		gifs.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return gifs;
	}
	public ArrayList<Integer> GetAllFavoriteGif(int subCategoryId)
    {
		ArrayList<Integer> favorites = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		Cursor cursor = mDataBase.rawQuery("select m.favorite from messages m, messagedetails d where m.mid=d.mid and d.subsectionid = "+subCategoryId+"",null);
    	while(cursor.moveToNext()){
    		favorites.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return favorites;
    }
	public ArrayList<String> GetFavCategory(){
		
		ArrayList<String> list = new ArrayList<String>();        
		mDataBase = this.getReadableDatabase();
		// The nested IN filters pick pageinfo rows that hold at least one favorite, so each
		// section appears once per matching pageinfo row rather than once per favorite; the inner
		// ORDER BY does not order the output.
		Cursor cursor = mDataBase.rawQuery("SELECT sectionId FROM pageinfo WHERE SubSectionId IN (SELECT SubSectionId FROM messagedetails WHERE mid IN (SELECT mid FROM messages WHERE favorite = 1 ORDER BY mid))",null);
		// getCount makes the cursor run the query up front; it is used here only to log the row
		// total.
		Log.d("DB_DEBUG", "Rows found: " + cursor.getCount());

		while(cursor.moveToNext()){
			String sectionId = cursor.getString(0);
			Log.d("DB_DEBUG", "sectionId: " + sectionId);
			list.add(sectionId); 
		}
    	cursor.close();
		mDataBase.close();
		return list;
	}
	
	public String GetURL(int sectionId){
		String url ="";
		mDataBase = this.getReadableDatabase();
		// Returns the url of the last matching subsection row, or "" if none matches.
		Cursor cursor = mDataBase.rawQuery("select url from pageinfo where subsectionid="+sectionId+"",null);
    	while(cursor.moveToNext()){
    		url=cursor.getString(0);
    	}
    	cursor.close();
		mDataBase.close();
		return url;
	}
	public boolean updateFavorite(int value,int id){
		try{
			ContentValues values = new ContentValues();
			values.put("favorite", value);
			mDataBase = this.getWritableDatabase();
			// The number of rows changed is only logged. True is returned whenever update does not
			// throw, even if no mid matched.
			int i=mDataBase.update("messages", values, "mid="+id, null);
			Log.e("Update", "informationupdated "+Integer.toString(i)+" "+Integer.toString(id)+" "+Integer.toString(value));
			mDataBase.close();
			return true;
		}catch(Exception e){
			Log.d("Update", e.toString());
			mDataBase.close();
			return false;
		}
	}
	public ArrayList<String> GetCategoryIdForFavoriteURL(){		
		ArrayList<String> list = new ArrayList<String>(); 
		mDataBase = this.getReadableDatabase();
    	// Gives one row per favorite message and detail row, ordered by mid, the same as
    	// GetAllFavoriteURL.
    	Cursor cursor = mDataBase.rawQuery("SELECT p.sectionid from pageinfo p, messagedetails d, messages m "+
			    	 "\n"+"WHERE m.mid=d.mid AND d.subsectionid=p.subsectionid AND m.favorite=1 ORDER BY m.mid", null);
    	while(cursor.moveToNext()){
    		list.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list; 
	}
	public ArrayList<String> GetAllFavoriteGifText(){
		ArrayList<String> gifs = new ArrayList<String>();
		mDataBase = this.getReadableDatabase(); 
		Cursor cursor = mDataBase.rawQuery("select message from messages where favorite = 1 ORDER BY mid", null);
		while(cursor.moveToNext()){
			gifs.add(cursor.getString(0));
		}
		cursor.close();
		mDataBase.close();
		return gifs;	
	}public ArrayList<Integer> GetAllFavoriteGifID(){
		ArrayList<Integer> gifs = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		Cursor cursor = mDataBase.rawQuery("select mid from messages where favorite = 1 ORDER BY mid", null);
		while(cursor.moveToNext()){
			gifs.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return gifs;	
	}public ArrayList<Integer> GetAllFavoriteGifF(){
		ArrayList<Integer> gifs = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		// Every value read is 1; the list only gives one entry per favorite, in the same mid order
		// as GetAllFavoriteGifID.
		Cursor cursor = mDataBase.rawQuery("select favorite from messages where favorite = 1 ORDER BY mid", null);
		while(cursor.moveToNext()){
			gifs.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return gifs;	
	}
	public ArrayList<String> GetAllFavoriteURL(){
		
		ArrayList<String> list = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
    	Cursor cursor = mDataBase.rawQuery("SELECT p.url from pageinfo p, messagedetails d, messages m "+
    	 "\n"+"WHERE m.mid=d.mid AND d.subsectionid=p.subsectionid AND m.favorite=1 ORDER BY m.mid", null);
    	while(cursor.moveToNext()){
    		list.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list; 
	}
	public ArrayList<String> GetOldGifCatText(int id){
		ArrayList<String> list = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// Returns every subsectionName stored under that SubSectionId; an unknown id gives an
		// empty list.
		Cursor cursor = mDataBase.rawQuery("select subsectionName from pageinfo WHERE SubSectionId = "+id,null);
    	while(cursor.moveToNext()){
    		list.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list;
	}
	public ArrayList<String> GetNewGifCatText(int id){
		ArrayList<String> list = new ArrayList<String>();
		mDataBase = this.getReadableDatabase();
		// Does the same lookup against newgifscat by catid.
		Cursor cursor = mDataBase.rawQuery("select catname from newgifscat WHERE catid = "+id,null);
    	while(cursor.moveToNext()){
    		list.add(cursor.getString(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list;
	}
	public ArrayList<Integer> GetAllGifCatIDs(){		
		ArrayList<Integer> list = new ArrayList<Integer>(); 
		mDataBase = this.getReadableDatabase();
    	// Both this list and GetAllGifNew read newgifscatdetail ordered by viewid, so entry i of
    	// each belongs to the same row.
    	Cursor cursor = mDataBase.rawQuery("SELECT subcatid from newgifscatdetail ORDER by viewid", null);
    	while(cursor.moveToNext()){		
    		list.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list; 
	}
	public ArrayList<Integer> GetAllGifNew(){
		
		ArrayList<Integer> list = new ArrayList<Integer>(); 
		mDataBase = this.getReadableDatabase();
    	Cursor cursor = mDataBase.rawQuery("SELECT new from newgifscatdetail ORDER by viewid", null);
    	while(cursor.moveToNext()){
    		
    		list.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return list; 
	}
	public int GetNewGifCategoryId(String name){
    	int id=0;
    	mDataBase = this.getReadableDatabase();
    	// Returns 0 when no category has the name; the last match wins if there are several.
    	Cursor cursor = mDataBase.rawQuery("select catid from newgifscat where catname = ?",new String[]{String.valueOf(name)});
    	while(cursor.moveToNext()){
    		id = cursor.getInt(0);
    	}
    	cursor.close();
		mDataBase.close();
		return id;
    }
	public ArrayList<Integer> GetNewGifIDs(int subCategoryId)
    {
		ArrayList<Integer> gifTexts = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		// Uses the same join and catid filter as GetNewFavorite, without ORDER BY, so gid and
		// favorite flag pair up by the position in which SQLite returns them.
		Cursor cursor = mDataBase.rawQuery("select m.gid from newgifs m, newgifsdetails d where m.gid=d.gid and d.catid = "+subCategoryId+"",null);
    	while(cursor.moveToNext()){
    		gifTexts.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return gifTexts;
    }
	public ArrayList<Integer> GetNewFavorite(int subCategoryId)
	{
		ArrayList<Integer> favorites = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase();
		Cursor cursor = mDataBase.rawQuery("select m.favorite from newgifs m, newgifsdetails d where m.gid=d.gid and d.catid = "+subCategoryId+"",null);
    	while(cursor.moveToNext()){
    		favorites.add(cursor.getInt(0));
    	}
    	cursor.close();
		mDataBase.close();
		return favorites;
	}
	public ArrayList<Integer> GetFavoriteNewGifIDs(){
		ArrayList<Integer> gifs = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		// Has no ORDER BY, unlike the messages favorites. GetFavoriteNewFavorite runs the same
		// filter and yields a 1 for each of these ids.
		Cursor cursor = mDataBase.rawQuery("select gid from newgifs where favorite = 1", null);
		while(cursor.moveToNext()){
			gifs.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return gifs;	
	}
	public ArrayList<Integer> GetFavoriteNewFavorite(){
		
		ArrayList<Integer> gifs = new ArrayList<Integer>();
		mDataBase = this.getReadableDatabase(); 
		Cursor cursor = mDataBase.rawQuery("select favorite from newgifs where favorite = 1", null);
		
		while(cursor.moveToNext()){
			gifs.add(cursor.getInt(0));
		}
		cursor.close();
		mDataBase.close();
		return gifs;	
	}
	public boolean updateNewFavorite(int value,int id){
		try{
			ContentValues values = new ContentValues();
			values.put("favorite", value);
			mDataBase = this.getWritableDatabase();
			// Mirrors updateFavorite for newgifs: true means the update ran without an exception,
			// not that a gid matched.
			int i=mDataBase.update("newgifs", values, "gid="+id, null);
			Log.e("Update", "informationupdated "+Integer.toString(i)+" "+Integer.toString(id)+" "+Integer.toString(value));
			mDataBase.close();
			return true;
		}catch(Exception e){
			Log.d("Update", e.toString());
			mDataBase.close();
			return false;
		}
	}
}
