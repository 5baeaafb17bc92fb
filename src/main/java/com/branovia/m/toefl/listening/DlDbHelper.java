/*
 * Records each listening-audio download in SQLite: its URL, the DownloadManager reference, a
 * status string and the target file path. All the static methods go through one eagerly created
 * helper that opens the database with the application context. DlService inserts a row as
 * downloading when it enqueues a download, then marks it downloaded by reference once
 * DownloadManager reports success. getRowByUrl reads the row back and drops it if a downloaded
 * file is gone. Any schema version change, up or down, drops and recreates the table and loses the
 * recorded downloads.
 */
package com.branovia.m.toefl.listening;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.branovia.m.toefl.global.TOEFLApplication;

import java.io.File;

/**
 * 这是一个操作 SQLite 的帮助类, 记录听力音频的下载信息.
 */
public class DlDbHelper extends SQLiteOpenHelper {

    private static final String TEXT_TYPE = " TEXT";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";
    /**
     * The status column is declared INTEGER but receives Status strings; SQLite's INTEGER affinity
     * keeps non-numeric text as text, and Status.of parses it back.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + DownloadContract.DownloadEntry.TABLE_NAME + " (" +
                    DownloadContract.DownloadEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP +
                    DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL + TEXT_TYPE + COMMA_SEP +
                    DownloadContract.DownloadEntry.COLUMN_NAME_REFERENCE + INTEGER_TYPE + COMMA_SEP +
                    DownloadContract.DownloadEntry.COLUMN_NAME_STATUS + INTEGER_TYPE + COMMA_SEP +
                    DownloadContract.DownloadEntry.COLUMN_NAME_FILE_PATH + TEXT_TYPE +
                    " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + DownloadContract.DownloadEntry.TABLE_NAME;


    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "ListeningDownloadInfo.db";

    public DlDbHelper() {
        super(TOEFLApplication.mcontext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Created when the class loads, so TOEFLApplication.mcontext must already be set before any
     * static method here is first used.
     */
    private static final DlDbHelper INSTANCE = new DlDbHelper();

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade policy is to simply discard the data and start over
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled like an upgrade: the table is dropped and recreated.
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Every new row starts as downloading. dl_url has no uniqueness constraint, so inserting the
     * same URL twice adds a second row.
     */
    public static void insert(String dlUrl, long rId, String path) {
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL, dlUrl);
        values.put(DownloadContract.DownloadEntry.COLUMN_NAME_REFERENCE, rId);
        values.put(DownloadContract.DownloadEntry.COLUMN_NAME_STATUS, Status.DOWNLOADING.toString());
        values.put(DownloadContract.DownloadEntry.COLUMN_NAME_FILE_PATH, path);
        // Insert the new row
        INSTANCE.getWritableDatabase().insert(
                DownloadContract.DownloadEntry.TABLE_NAME,
                null,
                values);
    }

    public static RowInfo getRowByUrl(String dlUrl) {

        // Define a projection that specifies which columns from the database
        // you will actually use after this query.
        String[] projection = {
                DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL,
                DownloadContract.DownloadEntry.COLUMN_NAME_REFERENCE,
                DownloadContract.DownloadEntry.COLUMN_NAME_STATUS,
                DownloadContract.DownloadEntry.COLUMN_NAME_FILE_PATH,
        };

        // Filter results WHERE dl_url = dlUrl
        String selection = DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL + "=?";
        String[] selectionArgs = {dlUrl};

        Cursor cursor = INSTANCE.getReadableDatabase().query(
                DownloadContract.DownloadEntry.TABLE_NAME,  // The table to query
                projection,            // The columns to return
                selection,             // The columns for the WHERE clause
                selectionArgs,         // The values for the WHERE clause
                null,                  // don't group the rows
                null,                  // don't filter by row groups
                null              // The sort order
        );

        // Starts as NOT_DOWNLOAD with the given URL and is returned this way when no row matches.
        RowInfo rowInfo = RowInfo.createEmpty(dlUrl);
        // With several rows for the URL, only the first one the cursor returns is read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            rowInfo.status = Status.of(cursor.getString(cursor.getColumnIndex(DownloadContract.DownloadEntry.COLUMN_NAME_STATUS)));
            rowInfo.filePath = cursor.getString(cursor.getColumnIndex(DownloadContract.DownloadEntry.COLUMN_NAME_FILE_PATH));
            // A row marked downloaded whose file is missing causes every row for the URL to be
            // deleted and NOT_DOWNLOAD to be returned. The cursor is closed before the delete
            // runs.
            if (rowInfo.status == Status.DOWNLOADED && !new File(rowInfo.filePath).exists()) {
                cursor.close();//防止文件误删,数据库还没更新的情况
                INSTANCE.getWritableDatabase().delete(DownloadContract.DownloadEntry.TABLE_NAME, selection, selectionArgs);
                rowInfo.status = Status.NOT_DOWNLOAD;
                return rowInfo;
            }
            // url and reference are filled only on this path; the missing-file path returns with
            // reference 0.
            rowInfo.url = cursor.getString(cursor.getColumnIndex(DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL));
            rowInfo.reference = cursor.getLong(cursor.getColumnIndex(DownloadContract.DownloadEntry.COLUMN_NAME_REFERENCE));
            cursor.close();
        } else if(cursor!=null){
            cursor.close();
        }
        return rowInfo;
    }

    public static void markDlCompleteByReference(long reference) {
        ContentValues values = new ContentValues();
        values.put(DownloadContract.DownloadEntry.COLUMN_NAME_STATUS, Status.DOWNLOADED.toString());
        // The reference is matched as a bound string argument, so the long is converted first.
        String selection = DownloadContract.DownloadEntry.COLUMN_NAME_REFERENCE + "=?";
        String[] selectionArgs = {String.valueOf(reference)};
        INSTANCE.getWritableDatabase().update(
                DownloadContract.DownloadEntry.TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }

    /**
     * Removes every row for the URL, so a download that failed is offered again.
     */
    public static void deleteByUrl(String dlUrl) {
        String selection = DownloadContract.DownloadEntry.COLUMN_NAME_DOWNLOAD_URL + "=?";
        INSTANCE.getWritableDatabase().delete(DownloadContract.DownloadEntry.TABLE_NAME, selection, new String[]{dlUrl});
    }

    /**
     * Counts rows still marked downloading. They change when the download succeeds or when
     * ListeningAty drops a failed one.
     */
    public static int getDownloadingTaskCount() {
        // Only _ID is fetched because the row count is all that matters.
        String[] projection = {
                DownloadContract.DownloadEntry._ID,
        };

        String selection = DownloadContract.DownloadEntry.COLUMN_NAME_STATUS + "=?";
        String[] selectionArgs = {DlDbHelper.Status.DOWNLOADING.toString()};

        Cursor cursor = INSTANCE.getReadableDatabase().query(
                DownloadContract.DownloadEntry.TABLE_NAME,  // The table to query
                projection,            // The columns to return
                selection,             // The columns for the WHERE clause
                selectionArgs,         // The values for the WHERE clause
                null,                  // don't group the rows
                null,                  // don't filter by row groups
                null              // The sort order
        );
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        cursor.close();
        return count;
    }

    public enum Status {
        NOT_DOWNLOAD("not_download"),
        DOWNLOADING("downloading"),
        DOWNLOADED("downloaded");

        private String status;

        Status(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return status;
        }

        /**
         * Empty or unrecognised strings map to NOT_DOWNLOAD, so any unexpected stored value reads
         * as not downloaded.
         */
        public static Status of(String statusStr) {
            if (TextUtils.isEmpty(statusStr))
                return NOT_DOWNLOAD;
            switch (statusStr) {
                case "downloading":
                    return DOWNLOADING;
                case "downloaded":
                    return DOWNLOADED;
                default:
                    return NOT_DOWNLOAD;
            }
        }
    }

    public static class RowInfo {
        /**
         * Package-private fields that callers in this package read directly; the defaults describe
         * a download that has not happened.
         */
        String url = "";
        long reference = 0;
        Status status = Status.NOT_DOWNLOAD;
        String filePath = "";

        private RowInfo() {
        }

        public static RowInfo createEmpty(String url) {
            RowInfo info = new RowInfo();
            info.url = url;
            info.status = Status.NOT_DOWNLOAD;
            return info;
        }
    }

    /* Inner class that defines the table contents */
    public static abstract class DownloadContract {
        /* Inner class that defines the table contents */
        public static abstract class DownloadEntry implements BaseColumns {
            /**
             * The table and column names are shared by the CREATE statement, every query and every
             * update here.
             */
            public static final String TABLE_NAME = "listen_download_info";
            public static final String COLUMN_NAME_DOWNLOAD_URL = "dl_url";
            public static final String COLUMN_NAME_REFERENCE = "reference";
            public static final String COLUMN_NAME_STATUS = "status";
            public static final String COLUMN_NAME_FILE_PATH = "file_path";
        }
    }
}
