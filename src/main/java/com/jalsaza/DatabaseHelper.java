package com.jalsaza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a prebuilt database copied from assets into the databases directory. Queries run on the
 * read-only handle from openDatabase.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private SQLiteDatabase database;
    //The Android's default system path of your application database.
    private static String dbPath = "/data/data/com.jalsaza/databases/";
    private static String dbName = "engurdu.db";

    //Constructor. Takes and keeps a reference of the passed context in order to access to the application assets and resources.
    public DatabaseHelper(Context context) {
        // Version 1. onUpgrade runs only when an existing file reports a lower version.
        super(context, dbName, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        context.deleteDatabase("sindhicheenidb");
    }

    //Creates a empty database on the system and rewrites it with your own database.
    public void createDatabase() throws IOException {
        // Opening creates the databases directory and an empty file. Closing then lets the copy
        // overwrite it.
        this.getReadableDatabase();
        this.close();
        try {
            //Copy the database from assests
            copyDatabase();
        } catch (IOException mioe) {
            throw new RuntimeException(mioe);
        }
        //check that the database can be opened


        boolean dbExist = checkDatabase();
        if (!dbExist) {
            //database does't exits. create one

            this.getReadableDatabase();
            try {
                //Copy the database from assets
                File file = new File(dbPath);

                if (!file.exists()) {
                    file.mkdir();
                }
                copyDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    // Check that the database can be opened
    private boolean checkDatabase() {
        SQLiteDatabase checkDb = null;
        try {
            File dbPath = context.getDatabasePath(dbName);
            String dbLocation = null;
            // On API 28 and above, the path comes from a fresh helper's readable database.
            if (Build.VERSION.SDK_INT >= 28) {
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                dbLocation = dbHelper.getReadableDatabase().getPath();
                dbHelper.close();
            }
            else
            {
                dbLocation = Environment.getDataDirectory() + "/data/learnenglisheasy/databases/";
                dbLocation += dbName;
            }
            checkDb = SQLiteDatabase.openDatabase(dbLocation, null, SQLiteDatabase.OPEN_READWRITE);
            checkDb.disableWriteAheadLogging();
            checkDb.close();
            checkDb = SQLiteDatabase.openDatabase(dbPath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException mSQLite) {
            //database does't exist yet.
        }
        if (checkDb != null) {
            checkDb.close();
        }
        return checkDb != null;
    }


    //Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled. This is done by transferring byte stream.
    private void copyDatabase() throws IOException {
        //Open your local db as the input stream.
        InputStream input = context.getAssets().open(dbName);

        //Path to the just created empty db
        String outFileName = context.getDatabasePath(dbName).getPath();

        //Open the empty db as the output stream.

        OutputStream output = new FileOutputStream(outFileName);

        //Transfer bytes from the inputfile to the outputfile.
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. The loop also stops on 0.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }

        //Close the streams
        output.flush();
        output.close();
        input.close();
    }

    //Gets Phrases of a specific category
    ArrayList<Phrase> getPhrasesByCategory(String category) {
        ArrayList<Phrase> phrases = new ArrayList<>();
        // Same table name as the one deleted in onUpgrade.
        Cursor cursor = database.query("sindhicheenidb", new String[]{"_id",
                        "category", "sindhiJumlo", "cheeniJumlo", "cheeniSadoJumlo", "pinyin", "sabaqphoto"},
                "category= ?", new String[]{category}, null, null, null);
        Phrase phrase = null;
        if (cursor.moveToFirst()) {
            do {
                phrase = new Phrase();
                phrase.setId(Integer.parseInt(cursor.getString(0)));
                phrase.setCategory(cursor.getString(1));
                phrase.setSindhiJumlo(cursor.getString(2));
                phrase.setCheeniJumlo(cursor.getString(3));
                phrase.setCheeniSadoJumlo(cursor.getString(4));
                phrase.setPinyin(cursor.getString(5));
                phrase.setPhoto(cursor.getString(6));
                phrases.add(phrase);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return phrases;
    }

    /**
     * Must be called before any query method. The handle is read-only.
     */
    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @SuppressLint("Recycle")
    ArrayList<Category> getCategories() {
        int index = 0;
        ArrayList<Category> categories = new ArrayList<>();

        // Rewrites the static dbPath for all later uses in this process.
        dbPath = context.getDatabasePath(dbPath).getAbsolutePath();
        // Grouping by category gives one row per category. The photo comes from whichever row
        // SQLite picks for that group.
        Cursor cursor = database.query("sindhicheenidb", new String[]{"_id",
                        "category", "sindhiJumlo", "cheeniJumlo", "cheeniSadoJumlo", "pinyin", "sabaqphoto"},
                null, null, "category", null, null);
        Category category = null;
        if (cursor.moveToFirst()) {
            do {
                // Indices start at 1.
                index++;
                category = new Category();
                category.setIndex(index);
                category.setName(cursor.getString(1));
                category.setPhoto(cursor.getString(6));
                categories.add(category);

            } while (cursor.moveToNext());

        }
        cursor.close();
        return categories;
    }



}
