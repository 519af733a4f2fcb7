package com.example.zou.testshi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the bundled poem database (res/raw/poem.db) where LitePal opens it, named as in
 * assets/litepal.xml.
 */
public class DBManager {

    /**
     * LitePal opens the database by this name, so it and litepal.xml must agree.
     */
    public static final String DB_NAME = "poem.db";

    private Context m_context;
    private SQLiteDatabase m_database;

    public DBManager(Context context) {
        m_context = context;
    }

    /**
     * Copies the bundled file only when nothing is at the database path yet, then opens it.
     */
    public void openDatabase() {
        File dbFile = m_context.getDatabasePath(DB_NAME);
        // Copies only when the file is missing, so a newer bundled file never replaces one already
        // on the device.
        if (!dbFile.exists()) {
            // On first run the databases folder may not exist yet, and FileOutputStream would fail
            // without it.
            dbFile.getParentFile().mkdirs();
            try (InputStream in = m_context.getResources().openRawResource(R.raw.poem);
                 OutputStream out = new FileOutputStream(dbFile)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream; it can't return 0 with a non-empty
                // buffer.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot copy the poem database", e);
            }
        }
        m_database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Calling this twice, or before openDatabase, does nothing.
     */
    public void closeDatabase() {
        if (m_database != null) {
            m_database.close();
            m_database = null;
        }
    }
}
