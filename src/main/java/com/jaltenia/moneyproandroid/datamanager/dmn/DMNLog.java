/*
 * Records log entries without blocking the caller. add stamps each entry with the call time, the
 * caller's thread name and a random session id made once per instance, then queues a LogRunnable
 * on a single-thread executor. That runnable appends a line to a realtime text file and inserts a
 * row into DMNLogDatabase. One thread runs the tasks in submission order, so the cleanup queued by
 * the constructor finishes before any entry is written, and the stream in OperationContext is used
 * from that thread alone. execute lets package code queue its own database work on the same
 * thread.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DMNLog implements IDMNLog {
	final DMNLogDatabase logDatabase;
	/**
	 * Shared by every entry from this instance; DMNLogDatabase counts and deletes rows per
	 * session.
	 */
	private final String session;
	private final Context context;

	private final OperationContext operationContext;
	private final Executor executor;

	public DMNLog(Context applicationContext) {
		this.context = applicationContext;
		session = UUID.randomUUID().toString();

		logDatabase = new DMNLogDatabase(context);
		operationContext = new OperationContext(logDatabase);
		executor = Executors.newSingleThreadExecutor(new LogThreadFactory());

		cleanIfNeeded();
	}

	@Override
	public void add(String type, String handler, String message, String extended) {
		// Time and thread are read here on the caller, because run executes later on the log
		// thread.
		Date date = new Date();
		String thread = Thread.currentThread().getName();

		// Exception types, in any letter case, get priority 1; others keep 0, and the session and
		// size cleanups delete only rows with priority below 1.
		if (type.equalsIgnoreCase("EX") || type.equalsIgnoreCase("EXCEPTION"))
			executor.execute(
					new LogRunnable(
							context,
							operationContext,
							date.getTime(),
							session,
							type,
							thread,
							handler,
							extended,
							message,
							1));
		else
			executor.execute(
					new LogRunnable(
							context,
							operationContext,
							date.getTime(),
							session,
							type,
							thread,
							handler,
							extended,
							message));
	}

	void execute(LogDatabaseOperation operation) {
		// The database is set before queuing so the operation finds it when it runs on the log
		// thread.
		operation.dmnLogDatabase = logDatabase;
		executor.execute(operation);
	}

	Context getContext() {
		return context;
	}

	private void cleanIfNeeded() {
		executor.execute(
				() -> {
					logDatabase.clean();
				});
	}

	/**
	 * Base for work passed to execute, which fills in dmnLogDatabase.
	 */
	abstract static class LogDatabaseOperation implements Runnable {
		DMNLogDatabase dmnLogDatabase;
	}

	private static class LogThreadFactory implements ThreadFactory {
		private static final String LOG_THREAD_ID = "MP_LOG_THREAD_DMN";

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, LOG_THREAD_ID);
		}
	}

	private static class LogRunnable implements Runnable {
		/**
		 * Kept in the directory from MPUtils.externalFilePath and recreated empty whenever a
		 * stream is opened.
		 */
		private static final String REALTIME_LOG_FILENAME = "realtimelog.txt";

		OperationContext operationContext;
		long date;
		String session;
		String type;
		String thread;
		String handler;
		String message;
		String extended;
		int priority = 0;

		private final Context context;

		LogRunnable(
				Context context,
				OperationContext operationContext,
				long date,
				String session,
				String type,
				String thread,
				String handler,
				String extended,
				String message) {
			this.context = context;
			this.operationContext = operationContext;
			this.date = date;
			this.session = session;
			this.type = type;
			this.thread = thread;
			this.handler = handler;
			this.extended = extended;
			this.message = message;
		}

		LogRunnable(
				Context context,
				OperationContext operationContext,
				long date,
				String session,
				String type,
				String thread,
				String handler,
				String extended,
				String message,
				int priority) {
			this.context = context;
			this.operationContext = operationContext;
			this.date = date;
			this.session = session;
			this.type = type;
			this.thread = thread;
			this.handler = handler;
			this.extended = extended;
			this.message = message;
			this.priority = priority;
		}

		@Override
		public void run() {
			// Each entry is a new runnable, so the stream lives in the shared OperationContext; if
			// opening fails it stays null and is tried again with the next entry.
			if (operationContext.realtimeStream == null)
				operationContext.realtimeStream = openWriteStream(REALTIME_LOG_FILENAME);

			if (operationContext.realtimeStream != null) {
				// Line format: the stamp as Date.toString, then the handler and the message, each
				// after ": ".
				String realtimeString = new Date(date) + ": " + handler + ": " + message + "\n";
				try {
					operationContext.realtimeStream.write(realtimeString.getBytes());
					operationContext.realtimeStream.flush();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			ContentValues values = new ContentValues();
			values.put("date", date);
			values.put("session", session);
			values.put("type", type);
			values.put("thread", thread);
			values.put("handler", handler);
			values.put("extended", extended);
			// message must not be null: length() here would throw and skip both the insert and the
			// logcat line.
			values.put("message_size", message.length());
			values.put("message", message);
			// Stored as text with a trailing semicolon, e.g. 0 becomes "0;".
			values.put("priority", priority + ";");
			operationContext.database.insert(values);

			Log.d("dmn." + handler, message);
		}

		/**
		 * Creates the directory if needed, replaces any old file with an empty one and returns
		 * null on any exception.
		 */
		private OutputStream openWriteStream(String fileName) {
			try {
				File dir = MPUtils.externalFilePath(context);

				if (!dir.exists()) {
					dir.mkdirs();
				}

				File file = new File(dir, fileName);

				if (file.exists())
					file.delete();

				file.createNewFile();

				OutputStream os = new FileOutputStream(file);
				Log.d("#Log", "Realtime log path = " + file.getPath());

				return os;
			} catch (Exception ignored) {
			}

			return null;
		}
	}

	private static class OperationContext {
		DMNLogDatabase database;
		OutputStream realtimeStream = null;

		OperationContext(DMNLogDatabase database) {
			this.database = database;
		}
	}
}
