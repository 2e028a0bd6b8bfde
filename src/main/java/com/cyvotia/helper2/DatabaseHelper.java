/*
 * Owns the SQLite database with four tables and gives the rest of the app one method per stored
 * value. Each method opens the database through SQLiteOpenHelper and passes it to a static
 * NewsDao, UserDao or CategoryDao call. The news table works as a key-to-JSON store: saveSetting
 * inserts or updates a row by key depending on hasSetting, and the load methods parse the stored
 * JSON with NewsLoader. Category methods first read the current language from the user table, so
 * reads and writes on cat are scoped to that language. Creation seeds cat from three built-in
 * lists, each row starting as DEACTIVE.
 */
package com.cyvotia.helper2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.CategoryDao;
import com.cyvotia.service.CategoryLists;
import com.cyvotia.service.NewsDao;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.service.UserDao;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Database Helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //Database Name
    private static final String DATABASE_NAME = "cyvoTia";

    //Versions
    private static final int VERSION_1 = 1;

    /**
     * Database - Constructor
     *
     * @param context
     */
    public DatabaseHelper(Context context) {
        // VERSION_1 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade, which
        // wipes every table.
        super(context, DATABASE_NAME, null, VERSION_1);
    }

    /**
     * Database - Create Tables
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once when the database file is first created; cat is built last and filled with the
        // seed categories in the same call.
        createNewsTable(db);
        createUserTable(db);
        createMainCatTable(db);
        createCatTable(db);
    }

    /**
     * Database - Update Tables
     *
     * @param db
     * @param oldVer
     * @param newVer
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        //Drop and re-create
        db.execSQL("DROP TABLE IF EXISTS news");
        // Stored data is discarded, not migrated; onCreate then rebuilds and reseeds the tables.
        db.execSQL("DROP TABLE IF EXISTS user");
        db.execSQL("DROP TABLE IF EXISTS cat");
        db.execSQL("DROP TABLE IF EXISTS main_cat");

        onCreate(db);
    }

    /**
     * Table Builders
     */
    private void createNewsTable(SQLiteDatabase mdatabase){
        // Rows here are keyed by any setting code (for example wn1) with the value in json; cat_id
        // as primary key allows one row per code.
        mdatabase.execSQL("CREATE TABLE news("
                + "cat_id TEXT PRIMARY KEY,"
                + "cat_name TEXT,"
                + "json TEXT,"
                + "date TEXT,"
                + "status TEXT,"
                + "cat_order INTEGER"
                + ")");
    }

    // User
    private void createUserTable(SQLiteDatabase mdatabase){
        // email is the primary key, so the table holds one row per email; most settings are stored
        // as integers, while language, user_text and user_widget_update are text.
        mdatabase.execSQL("CREATE TABLE user("
                + "email TEXT PRIMARY KEY,"
                + "language TEXT,"
                + "user_text TEXT,"
                + "user_video INTEGER,"
                + "user_refresh INTEGER,"
                + "user_push INTEGER,"
                + "user_push_sounds INTEGER,"
                + "compact_view INTEGER,"
                + "user_widget_update TEXT,"
                + "user_wear_notify INTEGER"
                + ")");
    }
    // Categories
    private void createCatTable(SQLiteDatabase mdatabase){
        // The composite key lets the same category id exist once per language, which the three
        // seed lists rely on.
        mdatabase.execSQL("CREATE TABLE cat("
                + "id TEXT,"
                + "title TEXT,"
                + "status TEXT,"
                + "order_n INTEGER,"
                + "language TEXT, PRIMARY KEY(id,language) "
                + ")");

        insertCategories(mdatabase,CategoryLists.englishCategories());
        insertCategories(mdatabase,CategoryLists.sinhalaCategories());
        insertCategories(mdatabase,CategoryLists.tamilCategories());
    }
    // Main Categories
    private void createMainCatTable(SQLiteDatabase mdatabase){
        mdatabase.execSQL("CREATE TABLE main_cat("
                + "id TEXT,"
                + "title TEXT,"
                + "language TEXT, PRIMARY KEY(id,language) "
                + ")");
    }

    /**
     * Table Seeder
     *
     * @param db
     * @param data
     */
    public void insertCategories(SQLiteDatabase db, ArrayList<KeyValue> data){

        // Each item must be a CategoryItem or the cast throws ClassCastException. order_n is the
        // list index, so the third item gets 2. SQLiteDatabase.insert returns -1 instead of
        // throwing when an (id, language) pair already exists, so a repeated seed keeps the first
        // row.
        for(int count = 0; count < data.size(); count++){
            //Load
            CategoryItem item = (CategoryItem)data.get(count);

            //Store
            ContentValues cv = new ContentValues();
            cv.put("id", item.getKey());
            cv.put("language", item.getLanguage());
            cv.put("status", "DEACTIVE");
            cv.put("order_n", count);
            cv.put("title", item.getValue());

            db.insert("cat", null, cv);
        }
    }

    /**
     * News / Settings Loader
     *
     * @return ArrayList<KeyValue>
     */
    public ArrayList<KeyValue> loadWn1Categories() throws JSONException{
        // Returns null when no wn1 row exists or its JSON is null, so callers must check before
        // iterating; a JSONException from parsing is passed on.
        ArrayList<KeyValue> dataNews = null;

        //Check if the data exists, and read data
        if(hasSetting("wn1")){
            String json = NewsDao.getNewsJson(this.getWritableDatabase(),"wn1");
            if(json != null)
                dataNews = NewsLoader.parseTopNews(json);
        }

        return dataNews;
    }

    /**
     * News / Settings Save
     *
     * @param data
     */
    public void saveWn1Value(String data){
        // Same insert-or-update as saveSetting, with the key fixed to wn1.
        if(!hasSetting("wn1"))
            NewsDao.insertNews(this.getWritableDatabase(),"wn1", data);
        else
            NewsDao.updateNews(this.getWritableDatabase(),"wn1", data);
    }

    public void saveSetting(String Key, String data){
        // hasSetting is checked first because insert and update are separate DAO calls; the check
        // and the write do not run in one transaction.
        if(!hasSetting(Key))
            NewsDao.insertNews(this.getWritableDatabase(),Key, data);
        else
            NewsDao.updateNews(this.getWritableDatabase(),Key, data);
    }

    public void setUserPush(int val){
        // Each wrapper asks for the writable database; SQLiteOpenHelper caches the opened instance
        // and returns it again, so these calls do not open a new connection each time.
        UserDao.setUserPush(this.getWritableDatabase(), val);
    }

    public void setUserWearNotify(int val){
        UserDao.setUserWearNotify(this.getWritableDatabase(), val);
    }

    public int getUserPush(){
        return UserDao.getUserPush(this.getWritableDatabase());
    }

    public int getUserWearNotify(){
        return UserDao.getUserWearNotify(this.getWritableDatabase());
    }

    public void setUserPushSounds(int val){
        UserDao.setUserPushSounds(this.getWritableDatabase(), val);
    }

    public int getUserPushSounds(){
        return UserDao.getUserPushSounds(this.getWritableDatabase());
    }

    public void setLanguage(String language){
        UserDao.setLanguage(this.getWritableDatabase(), language);
    }

    public int getUserRefresh(){
        return UserDao.getUserRefresh(this.getWritableDatabase());
    }

    public void setUserRefresh(int val){
        UserDao.setUserRefresh(this.getWritableDatabase(), val);
    }

    public void setUserWidgetUpdate(String widgetUpdate){
        UserDao.setUserWidgetUpdate(this.getWritableDatabase(), widgetUpdate);
    }

    public String getUserWidgetUpdate(){
        return UserDao.getUserWidgetUpdate(this.getWritableDatabase());
    }

    /**
     * Inserts the user row for this language and then closes the shared database handle. The next
     * getWritableDatabase call opens it again.
     */
    public void insertUser(String language){
        SQLiteDatabase db = this.getWritableDatabase();
        UserDao.insertUser(db, language);
        db.close();
    }

    public void setUserVideo(int value){
        UserDao.setUserVideo(this.getWritableDatabase(), value);
    }

    public int getUserVideo(){
        return UserDao.getUserVideo(this.getWritableDatabase());
    }

    public void setCompactView(int value){
        UserDao.setCompactView(this.getWritableDatabase(), value);
    }

    public int getCompactView(){
        return UserDao.getCompactView(this.getWritableDatabase());
    }

    public void setUserText(String text){
        UserDao.setUserText(this.getWritableDatabase(), text);
    }

    public String getUserText(){
        return UserDao.getUserText(this.getWritableDatabase());
    }

    /**
     * Loads the stored list for the provided key
     *
     * @param section
     *
     * @return ArrayList<KeyValue>
     */
    public ArrayList<KeyValue> loadCategoryList(String section) throws JSONException {
        // Works like loadWn1Categories for any key: it returns null when the key is absent or its
        // JSON is null.
        ArrayList<KeyValue> categories = null;

        if(hasSetting(section)){
            String json = NewsDao.getNewsJson(this.getWritableDatabase(),section);
            if(json != null)
                categories = NewsLoader.parseTopNews(json);
        }

        return categories;
    }

    /**
     * Store/Update the category list locally
     *
     * @param section
     * @param codes
     */
    public void saveCategoryList(String section, ArrayList<KeyValue> codes){
        // Section and codes go straight to CategoryDao; unlike the methods below, no language
        // lookup happens here.
        CategoryDao.saveCategoryOrder(this.getWritableDatabase(), section, codes);
    }

    /**
     * Get Categories for the current language
     *
     * @return ArrayList<KeyValue>
     */
    public ArrayList<KeyValue> loadCategories(){
        // The language is read from the user table on every call, so a setLanguage change applies
        // to the next load.
        String lang = getCurrentLanguage();
        return CategoryDao.getActiveCategories(this.getReadableDatabase(),lang);
    }

    public void deactivateCategory(String category){
        String lang = getCurrentLanguage();
        CategoryDao.deactivateCategory(this.getWritableDatabase(), lang, category);
    }

    public ArrayList<KeyValue> loadMainCategories(){
        String lang = getCurrentLanguage();
        // Returns CategoryDao's inactive list for the current language, the counterpart of
        // loadCategories; these are the entries activateCategory can switch on.
        return CategoryDao.getInactiveCategories(this.getReadableDatabase(),lang);
    }

    public void activateCategory(String category){
        String lang = getCurrentLanguage();
        CategoryDao.activateCategory(this.getWritableDatabase(), lang, category);
    }

    public String getCurrentLanguage(){
        // Returns whatever UserDao has stored; TypefaceHelper uses this as its fallback and
        // compares it against sinhala and tamil.
        return UserDao.getLanguage(this.getReadableDatabase());
    }

    public boolean hasSetting(String code){
        return CategoryDao.hasNews(this.getReadableDatabase(),code);
    }
}
