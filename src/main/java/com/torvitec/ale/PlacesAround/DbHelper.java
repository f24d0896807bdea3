/*
 * Keeps places in an SQLite database with two tables, one filled by addPlace and one holding
 * favorites filled by addPlaceF. onCreate builds both tables the first time the database is
 * created. Every other method opens the database itself for a single call rather than keeping it
 * in a field. Reads map each row to a Place by looking columns up by name, and writes map a
 * Place's getters to columns through ContentValues. Favorites can be checked for a name and
 * address match, or removed by row id, by address or all together.
 */
package com.torvitec.ale.PlacesAround;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Both tables have the same columns.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PlaceName.exe";
    private static final int VER = 1;

    /**
     * Queries refer to the tables only through these constants, and the SQL table names differ
     * from the constant names.
     */
    public static final String SEARCH_TABLE = "place_table";
    public static final String FAVORITES_TABLE = "last_table";

    /**
     * Created as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id on insert and does
     * not reuse ids freed by a delete.
     */
    public static final String ID = "_id";
    private static final String NAME ="name";
    private static final String ADDRESS="address";
    private static final String PLACE_ID="place_id";
    private static final String ICON="icon";
    private static final String LOCATION="location";
    private static final String OPENING_HOURS="opening_hours";
    private static final String RATING ="rating";
    /**
     * Coordinates are stored as TEXT, the same strings Place holds, and callers parse them to
     * double when they need numbers.
     */
    private static final String LATITUDE ="lat_p";
    private static final String LONGITUDE ="lng_p";

    //constructor
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored, so every instance opens the same
        // file DATABASE_NAME at version VER.
        super(context, DATABASE_NAME, null, VER);
    }

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, VER);
    }

    /**
     * Called only when the database is first created, so edits to these statements do not reach a
     * database that already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String place_table = "CREATE TABLE " + SEARCH_TABLE + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + NAME + " TEXT, " + ADDRESS +" TEXT, " + PLACE_ID + " TEXT, " + ICON + " TEXT, " + LOCATION + " TEXT, "
                + OPENING_HOURS + " TEXT, " + RATING + " TEXT, " + LATITUDE + " TEXT, " + LONGITUDE + " TEXT " + ");";
        db.execSQL(place_table);
        String last_table = "CREATE TABLE " + FAVORITES_TABLE + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT"+", " + ADDRESS + " TEXT"+", " + PLACE_ID + " TEXT"+", " + ICON + " TEXT, " + LOCATION + " TEXT, "
                + OPENING_HOURS + " TEXT, " + RATING + " TEXT, " + LATITUDE + " TEXT, " + LONGITUDE + " TEXT " + ");";
        db.execSQL(last_table);

    }

    /**
     * Runs when VER is raised above the stored version; with an empty body the existing tables and
     * rows are left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    // functions for database
    public ArrayList<Place> getAllPlaces() {

        // Each search-table row becomes one Place, and an empty table gives an empty list. Columns
        // are looked up by name, so their order in the table does not matter.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Place> places = new ArrayList<Place>();
        String query = "SELECT * FROM " + SEARCH_TABLE;
        Cursor cursor = db.rawQuery(query,null);
        while (cursor.moveToNext()){
            String name=cursor.getString(cursor.getColumnIndex(NAME));
            String address=cursor.getString(cursor.getColumnIndex(ADDRESS));
            String place_id=cursor.getString(cursor.getColumnIndex(PLACE_ID));
            String icon=cursor.getString(cursor.getColumnIndex(ICON));
            String location=cursor.getString(cursor.getColumnIndex(LOCATION));
            String opening_hours=cursor.getString(cursor.getColumnIndex(OPENING_HOURS));
            String rating=cursor.getString(cursor.getColumnIndex(RATING));
            String latitude=cursor.getString(cursor.getColumnIndex(LATITUDE));
            String longitude=cursor.getString(cursor.getColumnIndex(LONGITUDE));

            // Built with the constructor that takes no id, so getId returns 0 for every Place read
            // here; getPlaceF is the reader that keeps the row id.
            places.add(new Place(name,address,place_id,icon,location,latitude,longitude,opening_hours,rating));

        }
        // The list no longer needs the cursor, so the cursor and then the database are closed
        // before returning.
        cursor.close();
        db.close();
        return places;
    }
    public ArrayList<Place> getAllFavorite() {

        // Applies the same mapping as getAllPlaces to the favorites table, again leaving each
        // Place's id at 0.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Place> places = new ArrayList<Place>();
        String query = "SELECT * FROM " + FAVORITES_TABLE;
        Cursor cursor = db.rawQuery(query,null);

        while (cursor.moveToNext()){
            String name=cursor.getString(cursor.getColumnIndex(NAME));
            String address=cursor.getString(cursor.getColumnIndex(ADDRESS));
            String place_id=cursor.getString(cursor.getColumnIndex(PLACE_ID));
            String icon=cursor.getString(cursor.getColumnIndex(ICON));
            String latitude=cursor.getString(cursor.getColumnIndex(LATITUDE));
            String longitude=cursor.getString(cursor.getColumnIndex(LONGITUDE));
            String location=cursor.getString(cursor.getColumnIndex(LOCATION));
            String opening_hours=cursor.getString(cursor.getColumnIndex(OPENING_HOURS));
            String rating=cursor.getString(cursor.getColumnIndex(RATING));
            places.add(new Place(name,address,place_id,icon,location,latitude,longitude,opening_hours,rating));

        }
        cursor.close();
        db.close();
        return places;
    }
    /**
     * Looks up one row by _id, reading FAVORITES_TABLE only when tabName equals it and
     * SEARCH_TABLE for any other name. Returns null when no row matches.
     */
    public Place getPlaceF(long id,String tabName){
        SQLiteDatabase db = this.getReadableDatabase();
        Place favorite=null;
        String query;
        Cursor cursor;
        if (tabName.equals(FAVORITES_TABLE)){
            // id is a long, so the quoted value holds only digits and an optional minus sign, and
            // SQLite converts it to a number when comparing it with the integer _id column.
            query = "SELECT * FROM "+ FAVORITES_TABLE+" WHERE "+ID+"='"+id+"'";
            cursor = db.rawQuery(query, null);
        }else {
            query = "SELECT * FROM "+ SEARCH_TABLE+" WHERE "+ID+"='"+id+"'";
            cursor = db.rawQuery(query, null);

        }
        // _id is the primary key, so at most one row matches and moveToFirst is enough.
        if(cursor.moveToFirst()){
            String name=cursor.getString(cursor.getColumnIndex(NAME));
            String address=cursor.getString(cursor.getColumnIndex(ADDRESS));
            String place_id=cursor.getString(cursor.getColumnIndex(PLACE_ID));
            String icon=cursor.getString(cursor.getColumnIndex(ICON));
            String latitude=cursor.getString(cursor.getColumnIndex(LATITUDE));
            String longitude=cursor.getString(cursor.getColumnIndex(LONGITUDE));
            String location=cursor.getString(cursor.getColumnIndex(LOCATION));
            String opening_hours=cursor.getString(cursor.getColumnIndex(OPENING_HOURS));
            String rating=cursor.getString(cursor.getColumnIndex(RATING));
            // This constructor stores id, so the returned Place carries the row id it was read
            // from.
            favorite=new Place(name,address,place_id,icon,location,latitude,longitude,opening_hours,id,rating);
        }
        db.close();
        cursor.close();
        return favorite;

    }
    /**
     * Stores a place in the search table and reports true for any returned row id other than -1.
     */
    public boolean addPlace(Place place) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, place.getName());
        values.put(ADDRESS, place.getAddress());
        values.put(PLACE_ID, place.getPlace_id());
        values.put(ICON, place.getIcon());
        values.put(LATITUDE, place.getLat_p());
        values.put(LONGITUDE, place.getLng_p());
        values.put(LOCATION, place.getLocation());
        values.put(OPENING_HOURS, place.getOpening_hours());
        values.put(RATING, place.getRating());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long id=db.insert(SEARCH_TABLE, null, values);
        if (id == -1){
            return false;
        }else {
            db.close();
            return true;
        }

    }
    /**
     * Uses the same column mapping as addPlace, but into the favorites table. It makes no
     * duplicate test, so the adapter calls checkDuplicate before it.
     */
    public boolean addPlaceF(Place place) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NAME, place.getName());
        values.put(ADDRESS, place.getAddress());
        values.put(PLACE_ID, place.getPlace_id());
        values.put(ICON, place.getIcon());
        values.put(LATITUDE, place.getLat_p());
        values.put(LONGITUDE, place.getLng_p());
        values.put(LOCATION, place.getLocation());
        values.put(OPENING_HOURS, place.getOpening_hours());
        values.put(RATING, place.getRating());
        long id=db.insert(FAVORITES_TABLE, null, values);
        if (id == -1){
            return false;
        }else {
            db.close();
            return true;
        }

    }
    /**
     * Scans every favorite row and returns true on the first one whose name and address both equal
     * the arguments under case-sensitive String.equals. For a stored ("Cafe", "1 Main St"), the
     * call ("Cafe", "1 main st") returns false. The cursor and database are closed on both exit
     * paths.
     */
    public boolean checkDuplicate(String name,String adress){
        String sql="SELECT * FROM "+FAVORITES_TABLE;
        SQLiteDatabase db=getReadableDatabase();
        Cursor cursor=db.rawQuery(sql,null);
        while (cursor.moveToNext()){
            String n=cursor.getString(cursor.getColumnIndex(NAME));
            String a=cursor.getString(cursor.getColumnIndex(ADDRESS));
            if (n.equals(name)&& a.equals(adress)){
                cursor.close();
                db.close();
                return true;
            }
        }
        cursor.close();
        db.close();
        return false;

    }

    public void deletePlaceF(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is bound as an argument so it cannot alter the statement
        db.delete(FAVORITES_TABLE, ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Removes every favorite whose address equals adress, so one call deletes two saved places at
     * the same address even if their names differ.
     */
    public void deletePlaceFav(String adress) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FAVORITES_TABLE, ADDRESS + "=?", new String[]{adress});
        db.close();
    }
    /**
     * Empties the favorites table only; deleteAllPlacesSearch does the same for the search table.
     * Because of AUTOINCREMENT, new ids keep counting up after the rows are gone.
     */
    public void deleteAllPlaces(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FAVORITES_TABLE, null, null);
        db.close();
    }
    public  void  deleteAllPlacesSearch(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SEARCH_TABLE,null,null);
        db.close();
    }
}
