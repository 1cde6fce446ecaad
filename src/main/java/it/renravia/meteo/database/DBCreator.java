package it.renravia.meteo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and holds the "luoghi" table at schema version 1. onCreate, onUpgrade and onOpen each
 * store the handle they receive in mDataBase. dropTable and createTable run on that stored handle,
 * so the database must have been opened through this helper before either is called. Otherwise
 * mDataBase is still null. onUpgrade keeps the schema unchanged.
 */
public class DBCreator extends SQLiteOpenHelper {
    /**Nome database*/
    private static final String DB_NAME = "Meteo.sqlite";
    /**Versione database*/
    private static final int DB_VERSION = 1;
    /**Path del database*/
    private String DB_PATH = null;
    /**Oggetto per il database*/
    private SQLiteDatabase mDataBase;
    /**Oggetto per il contesto dell'app*/
    private final Context myContext;

    /**Costruttore
     * @param context contesto dell'app*/
    public DBCreator(Context context) {super(context, DB_NAME, null, DB_VERSION);this.myContext = context;DB_PATH = this.myContext.getFilesDir().getPath() + this.myContext.getPackageName() + "/databases/";}

    /**Funzione per la creazione del database
     * @param db database*/
    @Override
    public void onCreate(SQLiteDatabase db) {mDataBase = db;String CREATE_TABLE = "CREATE TABLE luoghi ( id TEXT PRIMARY KEY NOT NULL, name TEXT, country TEXT, position INTEGER, latitude REAL, longitude REAL )";try {db.execSQL(CREATE_TABLE);} catch (SQLiteException sqle) {sqle.printStackTrace();throw sqle;}}

    /**Funzione per l'aggiornamento del database
     * @param db database*/
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {mDataBase = db;}

    /**Funzione per l'apertura del database
     * @param db database*/
    @Override
    public void onOpen(SQLiteDatabase db) {mDataBase = db;}

    /**Funzione per la chiusura del database*/
    @Override
    public synchronized void close(){if(mDataBase != null) mDataBase.close();super.close();}

    /**Funzione per l'eliminazione della tabella table
     * @param table tabella da eliminare*/
    public void dropTable(String table) {String DROP_TABLE = "DROP TABLE IF EXISTS "+table;try {mDataBase.execSQL(DROP_TABLE);}catch(SQLiteException sqle){sqle.printStackTrace();}}

    /**Funzione per la creazione della tabella table
     * @param table tabella da creare*/
    public void createTable(String table) {String CREATE_TABLE = "";switch (table) {case "luoghi":CREATE_TABLE = "CREATE TABLE luoghi ( id TEXT PRIMARY KEY NOT NULL, name TEXT, country TEXT, position INTEGER, latitude REAL, longitude REAL )";break;}try {mDataBase.execSQL(CREATE_TABLE);} catch (SQLiteException sqle) {sqle.printStackTrace();throw sqle;}}
}
