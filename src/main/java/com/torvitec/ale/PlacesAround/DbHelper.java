package com.torvitec.ale.PlacesAround;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Both tables have the same columns; DATABASE holds search results and LASTDATABASE holds
 * favorites.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String PROGNAME = "PlaceName.exe";
    private static final int VER = 1;

    public static final String DATABASE = "place_table";
    public static final String LASTDATABASE = "last_table";

    public static final String ID = "_id";
    private static final String NAME ="name";
    private static final String ADDRESS="address";
    private static final String PLACE_ID="place_id";
    private static final String ICON="icon";
    private static final String LOCATION="location";
    private static final String OPENING_HOURS="opening_hours";
    private static final String RATING ="rating";
    private static final String LATITUDE ="lat_p";
    private static final String LONGITUDE ="lng_p";

    //constructor
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name, factory and version arguments are ignored, so every instance opens the same
        // file PROGNAME at version VER.
        super(context, PROGNAME, null, VER);
    }

    public DbHelper(Context context) {
        super(context, PROGNAME, null, VER);
    }

    /**
     * This runs only when the database file is first created, so edits to these schemas do not
     * reach a database that already exists at VER.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is TEXT, so latitude, longitude and rating come back as strings
        // and callers parse them.
        String place_table = "CREATE TABLE " + DATABASE + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + NAME + " TEXT, " + ADDRESS +" TEXT, " + PLACE_ID + " TEXT, " + ICON + " TEXT, " + LOCATION + " TEXT, "
                + OPENING_HOURS + " TEXT, " + RATING + " TEXT, " + LATITUDE + " TEXT, " + LONGITUDE + " TEXT " + ");";
        db.execSQL(place_table);
        String last_table = "CREATE TABLE " + LASTDATABASE + "  (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NAME + " TEXT"+", " + ADDRESS + " TEXT"+", " + PLACE_ID + " TEXT"+", " + ICON + " TEXT, " + LOCATION + " TEXT, "
                + OPENING_HOURS + " TEXT, " + RATING + " TEXT, " + LATITUDE + " TEXT, " + LONGITUDE + " TEXT " + ");";
        db.execSQL(last_table);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    // functions for database
    public ArrayList<Place> getAllPlaces() {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Place> places = new ArrayList<Place>();
        String query = "SELECT * FROM " + DATABASE;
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

            // The constructor takes location, latitude, longitude, opening_hours and rating in
            // that order, which differs from the table's column order.
            places.add(new Place(name,address,place_id,icon,location,latitude,longitude,opening_hours,rating));

        }
        cursor.close();
        db.close();
        return places;
    }
    /**
     * Reads every favorites row. As in getAllPlaces, each Place keeps id 0.
     */
    public ArrayList<Place> getAllFavorite() {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Place> places = new ArrayList<Place>();
        String query = "SELECT * FROM " + LASTDATABASE;
        Cursor cursor = db.rawQuery(query,null);

        while (cursor.moveToNext()){
            String name=cursor.getString(cursor.getColumnIndex(NAME));
            String address=cursor.getString(cursor.getColumnIndex(ADDRESS));
            String place_id=cursor.getString(cursor.getColumnIndex(PLACE_ID));
            String icon=cursor.getString(cursor.getColumnIndex(ICON));
            String latitude=cursor.getString(cursor.getColumnIndex(LATITUDE));
            String longitude=cursor.getString(cursor.getColumnIndex(LONGITUDE));
            String l=cursor.getString(cursor.getColumnIndex(LOCATION));
            String o=cursor.getString(cursor.getColumnIndex(OPENING_HOURS));
            String r=cursor.getString(cursor.getColumnIndex(RATING));
            places.add(new Place(name,address,place_id,icon,l,latitude,longitude,o,r));

        }
        cursor.close();
        db.close();
        return places;
    }
    /**
     * Looks up one row by _id, reading LASTDATABASE only when tabName equals it and DATABASE for
     * any other name. Returns null when no row matches.
     */
    public Place getPlaceF(long id,String tabName){
        SQLiteDatabase db = this.getReadableDatabase();
        Place favorite=null;
        String query;
        Cursor cursor;
        if (tabName.equals(LASTDATABASE)){
            query = "SELECT * FROM "+ LASTDATABASE+" WHERE "+ID+"='"+id+"'";
            cursor = db.rawQuery(query, null);
        }else {
            query = "SELECT * FROM "+ DATABASE+" WHERE "+ID+"='"+id+"'";
            cursor = db.rawQuery(query, null);

        }
        if(cursor.moveToFirst()){
            String name=cursor.getString(cursor.getColumnIndex(NAME));
            String address=cursor.getString(cursor.getColumnIndex(ADDRESS));
            String placr_id=cursor.getString(cursor.getColumnIndex(PLACE_ID));
            String icon=cursor.getString(cursor.getColumnIndex(ICON));
            String latitude=cursor.getString(cursor.getColumnIndex(LATITUDE));
            String longitude=cursor.getString(cursor.getColumnIndex(LONGITUDE));
            String l=cursor.getString(cursor.getColumnIndex(LOCATION));
            String o=cursor.getString(cursor.getColumnIndex(OPENING_HOURS));
            String r=cursor.getString(cursor.getColumnIndex(RATING));
            // The ten-argument constructor is used so the row id travels with the returned Place.
            favorite=new Place(name,address,placr_id,icon,l,latitude,longitude,o,id,r);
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
        long id=db.insert(DATABASE, null, values);
        if (id == -1){
            return false;
        }else {
            db.close();
            return true;
        }

    }
    /**
     * Same as addPlace, but the row goes into the favorites table.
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
        long id=db.insert(LASTDATABASE, null, values);
        if (id == -1){
            return false;
        }else {
            db.close();
            return true;
        }

    }
    /**
     * A duplicate is a favorites row with exactly the same name and address under String.equals,
     * so case and spacing count. place_id is not compared, and every row is scanned.
     */
    public boolean checkDuplicate(String name,String adress){
        String sql="SELECT * FROM "+LASTDATABASE;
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

    /**
     * The id string is matched against _id.
     */
    public void deletePlaceF(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is bound as an argument so it cannot alter the statement
        db.delete(LASTDATABASE, ID + "=?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Every favorite with this address is removed, so two favorites that share an address go
     * together.
     */
    public void deletePlaceFav(String adress) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(LASTDATABASE, ADDRESS + "=?", new String[]{adress});
        db.close();
    }
    /**
     * Clears the favorites table only; deleteAllPlacesSearch clears the search table.
     */
    public void deleteAllPlaces(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(LASTDATABASE, null, null);
        db.close();
    }
    public  void  deleteAllPlacesSearch(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(DATABASE,null,null);
        db.close();
    }
}
