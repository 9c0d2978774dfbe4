/*
 * Trims the log table in clean: after a schema update it drops priority-0 rows from the oldest
 * sessions beyond 30, then, while the database file exceeds 10 MB, drops priority-0 rows one
 * session at a time from the oldest, and finally deletes every row older than seven days whatever
 * its priority. Database access goes through getDb, getHelper and databasePath of the
 * DMNLogDatabaseKt base.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class DMNLogDatabase extends DMNLogDatabaseKt {
	private static final int CLEAN_AFTER_DAYS = 7;

	private static final long CLEAN_FULL_AFTER_SIZE = 10 * 1024 * 1024; // 10 MB

	private static final int MAX_SESSIONS = 30;

	public DMNLogDatabase(Context applicationContext) {
		super(applicationContext);
	}

	void clean() {
		// Update scheme if needed
		getHelper().updateIfNeeded(getDb());

		// Delete earliest logs
		deleteEarliestLogsIfNeeded();

		// Clean memory
		if (databasePath(getContext()).exists())
			deleteSessionsForMemoryIfNeeded();

		// Clean logs older than CLEAN_AFTER_DAYS
		Date date = new Date();
		// Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in an int.
		long lastAllowedDate = date.getTime() - (1000 * 60 * 60 * 24 * CLEAN_AFTER_DAYS);

		Log.d("DMNLogDatabase", "#Clean after date = " + lastAllowedDate);

		getDb()
				.execSQL(
						"DELETE FROM logs WHERE date < ?",
						new Object[] {lastAllowedDate});
	}

	private void deleteEarliestLogsIfNeeded() {
		List<String> sessionsToDelete = new ArrayList<>();
		Cursor cursor;

		cursor = getDb().rawQuery("SELECT COUNT(distinct session) as count FROM logs", new String[] {});
		cursor.moveToFirst();
		int sessionsCount = cursor.getInt(cursor.getColumnIndex("count"));
		Log.d("DMNLogDatabase", "Distinct sessions = " + sessionsCount);
		// Sessions over the limit, e.g. 35 sessions give 5 and 20 give 0.
		int count = Math.max(sessionsCount - MAX_SESSIONS, 0);

		// The limit counts rows, not sessions, so the list holds the sessions of the oldest count
		// rows, repeats included; a count of 0 yields no rows and no delete.
		cursor = getDb().rawQuery("SELECT date, session  FROM logs order by date limit ?", new String[] {String.valueOf(count)});

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			String session = cursor.getString(1);

			sessionsToDelete.add(session);

			cursor.moveToNext();
		}

		// Session conditions are grouped so the priority filter applies to all of them
		String query = "DELETE FROM logs WHERE priority < 1 and (";

		// Construct query
		Iterator<String> iterator = sessionsToDelete.iterator();
		while (iterator.hasNext()) {
			String session = iterator.next();

			query += "session = '" + session + "'  OR ";
		}

		// Trims the trailing OR; for sessions a and b the result is "... (session = 'a'  OR
		// session = 'b' )".
		if (!sessionsToDelete.isEmpty()) {
			if (sessionsToDelete.size() > 1)
				query = query.substring(0, query.length() - " OR ".length());
			else
				query = query.substring(0, query.length() - "  OR ".length());

			query += ")";

			getDb().execSQL(query);
		}

		cursor.close();
	}

	private void deleteSessionsForMemoryIfNeeded() {
		List<String> sessions = new ArrayList<>();
		Cursor cursor;

		cursor = getDb().rawQuery("SELECT DISTINCT session FROM logs order by date", new String[] {});

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			String session = cursor.getString(0);

			sessions.add(session);
			cursor.moveToNext();
		}

		int index = 0;

		File file = databasePath(getContext());
		long previousSize = -1;
		long currentSize = file.length();

		Log.d("DMNLogDatabase", "Current size = " + currentSize);

		// previousSize starts at -1, so the first pass never wipes the table; a pass that leaves
		// the file size unchanged deletes all rows, and running out of sessions ends the loop.
		while (true) {
			if (currentSize > CLEAN_FULL_AFTER_SIZE) {
				if (previousSize == currentSize) {
					getDb().execSQL("DELETE FROM logs");
					break;
				}

				if (index >= sessions.size())
					break;

				String session = sessions.get(index);

				Log.d("DMNLogDatabase", "#Clean session = " + session + " after max size = " + CLEAN_FULL_AFTER_SIZE);

				String query = "DELETE FROM logs WHERE priority < 1 and session = ?";

				getDb().execSQL(query, new Object[] {session});

				index++;

				previousSize = currentSize;
				file = databasePath(getContext());
				currentSize = file.length();
			} else {
				break;
			}
		}

		cursor.close();
	}
}
