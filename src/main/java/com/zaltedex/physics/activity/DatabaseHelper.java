/*
 * Builds the app's SQLite database from a bundled script the first time the file is opened, then
 * reuses that file. Callers create a helper with the shared name, call openDatabase for a
 * connection and close the helper when finished. The schema version is fixed at 1.
 */
package com.zaltedex.physics.activity;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The app's database. On first creation its tables and starting data come from the SQL file
 * shipped in assets, one statement per ';'.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    /**
     * Opens the database for reading and writing.
     */
    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The Scanner owns the asset stream, and try-with-resources closes both. Splitting is by
        // plain character, so every ';' ends a statement, quoted or not, and blank pieces such as
        // the text after the final ';' are skipped.
        try (Scanner scanner = new Scanner(context.getAssets().open("physics.sql"), "UTF-8").useDelimiter(";")) {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Rethrowing as an unchecked exception lets the error escape onCreate, so the open
            // fails and the creation is not committed.
            throw new SQLException("physics.sql can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
