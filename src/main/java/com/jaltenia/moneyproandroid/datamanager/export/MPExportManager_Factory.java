/*
 * Dagger factory for MPExportManager. create stores five providers; get draws one value from each
 * on every call and passes them, in constructor order, to newInstance, which calls the
 * MPExportManager constructor. The constructor is private, so create is how the factory is
 * obtained, and newInstance serves callers that already hold the dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPExportManager_Factory implements Factory<MPExportManager> {
	private final Provider<Context> applicationContextProvider;

	private final Provider<ILogger> loggerProvider;

	private final Provider<MPDataManager> dataManagerProvider;

	/**
	 * Generator factories for CSV and PDF reports, passed through unchanged to the manager.
	 */
	private final Provider<MPReportGeneratorCSV.FactoryCSV> factoryReportGeneratorCSVProvider;

	private final Provider<MPReportGeneratorPDF.FactoryPDF> factoryReportGeneratorPDFProvider;

	private MPExportManager_Factory(
			Provider<Context> applicationContextProvider,
			Provider<ILogger> loggerProvider,
			Provider<MPDataManager> dataManagerProvider,
			Provider<MPReportGeneratorCSV.FactoryCSV> factoryReportGeneratorCSVProvider,
			Provider<MPReportGeneratorPDF.FactoryPDF> factoryReportGeneratorPDFProvider) {
		this.applicationContextProvider = applicationContextProvider;
		this.loggerProvider = loggerProvider;
		this.dataManagerProvider = dataManagerProvider;
		this.factoryReportGeneratorCSVProvider = factoryReportGeneratorCSVProvider;
		this.factoryReportGeneratorPDFProvider = factoryReportGeneratorPDFProvider;
	}

	@Override
	public MPExportManager get() {
		// Each call resolves all five providers again, so sharing of the manager or its
		// dependencies depends on what the providers return.
		return newInstance(
				applicationContextProvider.get(),
				loggerProvider.get(),
				dataManagerProvider.get(),
				factoryReportGeneratorCSVProvider.get(),
				factoryReportGeneratorPDFProvider.get());
	}

	/**
	 * Only stores the providers; nothing is resolved until get.
	 */
	public static MPExportManager_Factory create(
			Provider<Context> applicationContextProvider,
			Provider<ILogger> loggerProvider,
			Provider<MPDataManager> dataManagerProvider,
			Provider<MPReportGeneratorCSV.FactoryCSV> factoryReportGeneratorCSVProvider,
			Provider<MPReportGeneratorPDF.FactoryPDF> factoryReportGeneratorPDFProvider) {
		return new MPExportManager_Factory(
				applicationContextProvider,
				loggerProvider,
				dataManagerProvider,
				factoryReportGeneratorCSVProvider,
				factoryReportGeneratorPDFProvider);
	}

	/**
	 * No providers involved: builds a manager from ready values.
	 */
	public static MPExportManager newInstance(
			Context applicationContext,
			ILogger logger,
			MPDataManager dataManager,
			MPReportGeneratorCSV.FactoryCSV factoryReportGeneratorCSV,
			MPReportGeneratorPDF.FactoryPDF factoryReportGeneratorPDF) {
		return new MPExportManager(
				applicationContext,
				logger,
				dataManager,
				factoryReportGeneratorCSV,
				factoryReportGeneratorPDF);
	}
}
