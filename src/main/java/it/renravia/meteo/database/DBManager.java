package it.renravia.meteo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.renravia.meteo.utility.Luogo;

import java.util.ArrayList;

/**
 * Reads and writes favourite places in the "luoghi" table. Each write opens its own writable
 * handle and closes it before returning.
 */
public class DBManager {

/**Istanza della classe DBCreator*/
private final DBCreator dbCreator;

/**Costruttore della classe DBManager
@param ctx: contesto dell'app*/
public DBManager(Context ctx){
    // The schema and the stored handle used by recreateTable both live in this helper.
    dbCreator = new DBCreator(ctx);
}

/**Funzione per ottenere tutti i luoghi preferiti
 * @return lista luoghi preferiti*/
public ArrayList<Luogo> getLocations(){
    //vado a fare la query
    String [] colonne = {"id","name","country","latitude","longitude"};
    // Rows come back in ascending position order. On an empty table the loop below is skipped and
    // an empty list is returned.
    Cursor cursor = query("luoghi", colonne,null,null,null,null, "position ASC",null);
    //apro il cursore (di default è posto prima del primo record)
    cursor.moveToFirst();
    //creo un array con il numero di elementi trovati nella query
    ArrayList<Luogo> lista = new ArrayList<>(cursor.getCount());
    //estraggo tutti gli elementi e li inserisco nella lista
    while(!cursor.isAfterLast()){
        // Indexes follow the order of colonne: 0 id, 1 name, 2 country, 3 latitude, 4 longitude.
        // Position is only used for sorting and is not read.
        lista.add(new Luogo(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getDouble(3),cursor.getDouble(4)));
        cursor.moveToNext();
    }
    //chiudo il cursore
    cursor.close();
    return lista;
}

/**Funzione per ottenere il luogo tramite il suo codice
 * @param id codice del luogo da prelevare
 * @return luogo prelevato*/
public Luogo getLocation(String id){
    //vado a fare la query
    String [] colonne = {"id","name","country","latitude","longitude"};
    String[] args = {id};
    Cursor cursor = query("luoghi", colonne, "id = ?",args,null,null,null,null);
    Luogo q = null;
    // No match returns null. Because id is the primary key, at most one row can match.
    if(cursor.getCount() > 0){
        //posiziono il cursore sul primo record
        cursor.moveToFirst();
        //estraggo il luogo
        while(!cursor.isAfterLast()){
            q=new Luogo(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getDouble(3),cursor.getDouble(4));
            cursor.moveToNext();
        }
    }
    //chiudo il cursore
    cursor.close();
    return q;
}

/**Funzione per l'inserimento di un record all'interno della tabella "luoghi"
@param luogo luogo da inserire*/
public void insertLuogo(Luogo luogo){
    //vado a prendere il database
    SQLiteDatabase db = dbCreator.getWritableDatabase();
    //nome tabella
    String table = "luoghi";
    //dati da aggiungere
    ContentValues cv = new ContentValues();
    cv.put("id", luogo.getId());
    cv.put("name", luogo.getName());
    cv.put("country", luogo.getCountry());
    cv.put("latitude", luogo.getLat());
    cv.put("longitude", luogo.getLon());
    // The position is the row count before the insert. With 3 rows already stored, the new row
    // gets 3, after them.
    cv.put("position", getTableRecords());
    db.beginTransaction();
    try{
        // SQLiteDatabase.insert reports a failure, such as a duplicate id, by returning -1 instead
        // of throwing, so the transaction is still marked successful.
        db.insert(table,null, cv);
        db.setTransactionSuccessful();
    }catch(Exception e){
        // Only the message is kept in the Error. The finally block still ends the transaction and
        // closes the handle.
        throw new Error(e.getMessage());
    }
    finally { db.endTransaction();db.close();}
}

/**Funzione per l'inserimento di un record all'interno della tabella "luoghi"
 * @param code codice del luogo da inserire
 * @param name nome del luogo da inserire
 * @param country stato del luogo da inserire
 * @param latitude latitudine del luogo da inserire
 * @param longitude longitudine del luogo da inserire*/
public void insertLuogo(String code, String name, String country, double latitude, double longitude){
    //vado a prendere il database
    SQLiteDatabase db = dbCreator.getWritableDatabase();
    //nome tabella
    String table = "luoghi";
    //dati da aggiungere
    ContentValues cv = new ContentValues();
    cv.put("id", code);
    cv.put("name", name);
    cv.put("country", country);
    cv.put("latitude", latitude);
    cv.put("longitude", longitude);
    // Same position rule as the other insert: the count, taken before the insert.
    cv.put("position", getTableRecords());
    db.beginTransaction();
    try{
        db.insert(table,null, cv);
        db.setTransactionSuccessful();
    }catch(Exception e){
        throw new Error(e.getMessage());
    }
    finally { db.endTransaction();db.close();}
}

/**Funzione per aggiornare un elemento della lista dei luoghi preferiti
 * @param luogo luogo da modificare
 * @param pos posizione del luogo all'interno della lista*/
public void updateLuogo(Luogo luogo, int pos){
    //vado a prendere il database
    SQLiteDatabase db = dbCreator.getWritableDatabase();
    //nome tabella
    String table = "luoghi";
    //dati da aggiungere
    ContentValues cv = new ContentValues();
    cv.put("id", luogo.getId());
    cv.put("name", luogo.getName());
    cv.put("country", luogo.getCountry());
    cv.put("latitude", luogo.getLat());
    cv.put("longitude", luogo.getLon());
    // Rows are matched on luogo's id, so this overwrites every column of that row with the values
    // given. If no row has that id, nothing changes.
    cv.put("position", pos);
    //modifico il record con l'id del luogo
    db.update(table,cv,"id = ?", new String[]{luogo.getId()});
    db.close();
}

/**Funzione per eliminare un elemento della lista dei luoghi
 * @param value id del luogo da eliminare*/
public void deleteElementFromID(String value){
    //vado a prendere il database
    SQLiteDatabase db = dbCreator.getWritableDatabase();
    //preparo la query per la cancellazione
    String whereClause = "id = ?";
    String[] whereArgs = {String.valueOf(value)};
    db.delete("luoghi", whereClause, whereArgs);
    //chiudo la connessione
    db.close();
}

/**Funzione per eseguire la query sul database
@param table: Nome della tabella su cui effettuare la query
@param columns: Colonne da considerare
@param selection: Nome della colonne su cui fare la selezione (in formato stringa)
@param selectionArgs: Oggetto con i valori della query (in formato stringa)
@param groupby: Valori per il raggruppamento
@param having: Condizioni da applicare (come e dove)
@param orderBy: Modalità di ordinamento (ascendente/discendente)
@param limit:  impostare il limite all’output della query
@return cursore della query*/
private Cursor query(String table, String[] columns, String selection, String[] selectionArgs,String groupby,String having,String orderBy, String limit){
    // The handle is not closed here, so the returned cursor stays readable. The caller closes the
    // cursor.
    SQLiteDatabase db = dbCreator.getReadableDatabase();
    return db.query(table,columns,selection,selectionArgs,groupby,having,orderBy,limit);

}

/**Funzione per ottenere la query sul database
 @param sqlQuery: query da effettuare
 @param selectionArgs: oggetto con i valori della query (in formato stringa)
 @return cursore della query*/
private Cursor rawQueryMan(String sqlQuery, String[] selectionArgs) {
    SQLiteDatabase db = dbCreator.getReadableDatabase();
    return db.rawQuery(sqlQuery, selectionArgs);
}

/**Funzione che ritorna l'intera tabella selezionata
 * @param table tabella da cercare
 * @return tabella cercata*/
public Cursor getTable(String table){
    // The table name is concatenated straight into the SQL, so it must be an existing table name.
    // The caller owns the returned cursor.
    String query = "SELECT * FROM " + table;
    return rawQueryMan(query,null);
}

/**Funzione per ottenere il numero di elementi all'interno della tabella "luoghi"
 * @return numero di elementi nella tabella*/
private int getTableRecords(){
    String query = "SELECT * FROM luoghi";
    // The number of rows in luoghi, found by loading all of them. It feeds the position of new
    // inserts.
    Cursor cursor = rawQueryMan(query,null);
    int records = cursor.getCount();
    cursor.close();
    return records;
}

/**Funzione per ricreare la tabella
 * @param table tabella da ricreare*/
public void recreateTable(String table){
    // Opening the writable database runs onCreate or onOpen, which sets the handle that dropTable
    // and createTable depend on. This call must stay first.
    dbCreator.getWritableDatabase();
    dbCreator.dropTable(table);
    // Only "luoghi" has a CREATE statement. Any other name runs an empty statement.
    dbCreator.createTable(table);
}

}
