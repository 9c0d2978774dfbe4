/*
 * Base for report generators. A subclass builds the report in generate from the shared
 * dependencies and the start and end dates, stores the file in report, and calls setResult, which
 * puts that file into the callback's result field and posts the callback through the executor's
 * main loop. The nested Factory holds the dependencies common to the concrete generator factories;
 * in MPExportManager the per-request values such as database, callback and dates are given to
 * create on those factories.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.io.File;
import java.util.Date;

public abstract class MPReportGenerator {
	protected final Context applicationContext;
	protected final ILogger logger;
	/**
	 * Handed in per request; MPExportManager passes its data manager's database.
	 */
	protected final SQLiteDatabase database;
	protected final CategoryInteractor categoryInteractor;
	protected final MPBalanceLogic balanceLogic;
	protected final MPPayeeLogic payeeLogic;
	protected final MPTransactionFetcher transactionFetcher;
	protected final MPExportManager exportManager;
	protected final MPNumberFormatter formatter;
	protected final MPAccountSettings accountSettings;
	/**
	 * Set by the subclass before setResult; if it is still null, the callback receives null.
	 */
	protected File report;
	protected Date start;
	protected Date end;

	/**
	 * Used only by setResult to post the callback.
	 */
	private final IExecutor executor;
	private final MPRunnable<File> runnable;

	protected MPReportGenerator(
			Context applicationContext,
			ILogger logger,
			IExecutor executor,
			SQLiteDatabase database,
			CategoryInteractor categoryInteractor,
			MPBalanceLogic balanceLogic,
			MPPayeeLogic payeeLogic,
			MPTransactionFetcher transactionFetcher,
			MPExportManager exportManager,
			MPNumberFormatter formatter,
			MPAccountSettings accountSettings,
			MPRunnable<File> runnable,
			Date start,
			Date end) {
		this.applicationContext = applicationContext;
		this.logger = logger;
		this.executor = executor;
		this.database = database;
		this.categoryInteractor = categoryInteractor;
		this.balanceLogic = balanceLogic;
		this.payeeLogic = payeeLogic;
		this.transactionFetcher = transactionFetcher;
		this.exportManager = exportManager;
		this.formatter = formatter;
		this.accountSettings = accountSettings;
		this.runnable = runnable;
		this.start = start;
		this.end = end;
	}

	/**
	 * The result is assigned before posting, so the callback sees the file when it runs on the
	 * main loop.
	 */
	protected void setResult() {
		runnable.result = report;
		executor.executeOnMainLoop(runnable);
	}

	/**
	 * Entry point that MPExportManager calls right after creating the generator.
	 */
	protected abstract void generate();

	/**
	 * Holds the long-lived dependencies for concrete generator factories; it keeps an account
	 * settings provider and a default currency provider, while a generator receives a single
	 * MPAccountSettings.
	 */
	public abstract static class Factory {
		protected final Context applicationContext;
		protected final ILogger logger;
		protected final IExecutor executor;
		protected final CategoryInteractor categoryInteractor;
		protected final MPBalanceLogic balanceLogic;
		protected final MPPayeeLogic payeeLogic;
		protected final MPTransactionFetcher transactionFetcher;
		protected final MPNumberFormatter formatter;
		protected final MPCommonSettingsBase commonSettings;
		protected final IAccountSettingsProvider accountSettingsProvider;
		protected final IDefaultCurrencyProvider defaultCurrencyProvider;

		protected Factory(Context applicationContext, ILogger logger, IExecutor executor, CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic, MPTransactionFetcher transactionFetcher, MPNumberFormatter formatter, MPCommonSettingsBase commonSettings, IAccountSettingsProvider accountSettingsProvider, IDefaultCurrencyProvider defaultCurrencyProvider) {
			this.applicationContext = applicationContext;
			this.logger = logger;
			this.executor = executor;
			this.categoryInteractor = categoryInteractor;
			this.balanceLogic = balanceLogic;
			this.payeeLogic = payeeLogic;
			this.transactionFetcher = transactionFetcher;
			this.formatter = formatter;
			this.commonSettings = commonSettings;
			this.accountSettingsProvider = accountSettingsProvider;
			this.defaultCurrencyProvider = defaultCurrencyProvider;
		}
	}
}
