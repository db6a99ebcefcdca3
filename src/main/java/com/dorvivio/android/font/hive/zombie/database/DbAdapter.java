/*
 * Stores play records in a SQLite database through the Android SQLiteOpenHelper: the private
 * helper defines and creates three tables, and the adapter's methods use only tbl_play. open()
 * must run first, since close, savePlay, getPlays and getNotNowTime all call isOpen on the
 * database field that open assigns. savePlay closes the database after each write, so the query
 * methods reopen it when they find it closed.
 */
package com.dorvivio.android.font.hive.zombie.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapter {
	private final Context context;

	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public DbAdapter(Context context) {
		this.context = context;
		helper = new DatabaseHelper(this.context);
	}

	/**
	 * Replaces the helper and fetches a writable database, returning this so calls can chain, as
	 * in new DbAdapter(ctx).open().
	 */
	public DbAdapter open() throws SQLException {
		helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
		return this;

	}

	public void close() {
		if (database.isOpen()) {
			database.close();
		}
	}

	// Keeps only the latest play entry: clears the table, inserts, then closes the database
	public void savePlay(String time, String flag) {
		ContentValues values = buildValues(time, flag);
		try {
			if (!database.isOpen()) {
				open();
			}

			// Deleting first means the table holds at most one row, so after savePlay("t1",
			// "NOTNOW") and then savePlay("t2", "X") only the t2 row remains; any exception here
			// is printed and the save is dropped.
			database.execSQL("DELETE FROM TBL_PLAY;");

			database.insert(DatabaseHelper.TBL_PLAY, null, values);

			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ContentValues buildValues(String time, String flag) {
		ContentValues values = new ContentValues();

		values.put(DatabaseHelper.COL_TIME_PLAY, time);
		values.put(DatabaseHelper.COL_FLAG, flag);

		return values;
	}

	public Cursor getPlays() throws SQLException {
		if (!database.isOpen()) {
			open();
		}

		// SQLite table names are case-insensitive, so tbl_PLAY resolves to the tbl_play table
		// created by the helper.
		String query = "select * from tbl_PLAY";
		return database.rawQuery(query, null);
	}

	public Cursor getNotNowTime() throws SQLException {
		if (!database.isOpen()) {
			open();
		}

		// Because savePlay keeps one row, the cursor holds that row's time if the last save used
		// the NOTNOW flag and is empty otherwise.
		String query = "select "
				+ DatabaseHelper.COL_TIME_PLAY
				+ " from tbl_PLAY"
				+ " where "
				+ DatabaseHelper.COL_FLAG
				+ "='"
				+ DatabaseHelper.NOTNOW
				+ "' order by "
				+ DatabaseHelper.COL_FLAG + " desc limit 1";

		return database.rawQuery(query, null);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "logsdb";
		private static final int DB_VERSION = 1;
		private static final String TBL_LOG = "tbl_log";
		private static final String COL_ID = "theid";
		private static final String COL_PKG_NAME = "package_name";
		private static final String COL_TIMESTAMP = "date_time";

		private static final String TBL_PLAY = "tbl_play";
		/**
		 * Same column name as COL_TIMESTAMP, but in a different table.
		 */
		private static final String COL_TIME_PLAY = "date_time";
		private static final String COL_FLAG = "the_flag";
		private static final String NOTNOW = "NOTNOW";

		private static final String TBL_LIKE = "tbl_like";
		private static final String COL_ID_LIKE = "theid";
		private static final String COL_PKG_NAME_LIKE = "pkgName";
		private static final String COL_MOJO_SERIAL_LIKE = "serial";
		private static final String COL_TIMESTAMP_LIKE = "dateTime";
		private static final String COL_LIKE_STATUS = "status";



		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Runs when the database file is first created; an exception in any statement is printed
		 * and skips the tables after it.
		 */
		@Override
		public void onCreate(SQLiteDatabase database) throws SQLException {
			try {
				String createTableLog = "create table " + TBL_LOG + "("
						+ COL_ID + " integer primary key autoincrement, "
						+ COL_PKG_NAME + " text not null, " + COL_TIMESTAMP
						+ " text);";

				database.execSQL(createTableLog);

				String createTablePlay = "create table " + TBL_PLAY + "("
						+ COL_FLAG + " text not null, " + COL_TIME_PLAY
						+ " text);";

				database.execSQL(createTablePlay);

				String createTableLike = "create table " + TBL_LIKE + "("
						+ COL_ID_LIKE + " integer primary key autoincrement, "
						+ COL_PKG_NAME_LIKE + " text not null, "
						+ COL_MOJO_SERIAL_LIKE + " text, "
						+ COL_TIMESTAMP_LIKE + " text, " + COL_LIKE_STATUS
						+ " text);";

				database.execSQL(createTableLike);


			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Drops tbl_log and tbl_play, then rebuilds the schema through onCreate.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("DBAdapter", "Upgrading database from version " + oldVersion
					+ " to " + newVersion
					+ ", which will destroy all old data");

			// delete previous data
			db.execSQL("DROP TABLE IF EXISTS tbl_log");
			db.execSQL("DROP TABLE IF EXISTS tbl_play");

			onCreate(db);
		}
	}
}
