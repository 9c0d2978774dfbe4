/*
 * Starts report exports: generate picks the PDF or CSV generator factory by type, builds a
 * generator over the data manager's database with this manager and the callback passed in, and
 * calls its generate. getExportPath supplies an export directory under the app's temp file path.
 */
package com.jaltenia.moneyproandroid.datamanager.export;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MPExportManager {
	public static final String TAG = "MPExportManager";
	public static final int EXPORT_TYPE_PDF = 0;
	public static final int EXPORT_TYPE_CSV = 1;
	private final ILogger logger;
	private final MPDataManager dataManager;
	private final MPReportGeneratorCSV.FactoryCSV factoryReportGeneratorCSV;
	private final MPReportGeneratorPDF.FactoryPDF factoryReportGeneratorPDF;

	private final Context applicationContext;

	/**
	 * Anything but EXPORT_TYPE_CSV reads as "PDF", e.g. 7 gives "PDF".
	 */
	public static String exportTypeName(int exportType) {
		if (exportType == EXPORT_TYPE_CSV) return "CSV";
		return "PDF";
	}

	@Inject
	public MPExportManager(Context applicationContext, ILogger logger, MPDataManager dataManager, MPReportGeneratorCSV.FactoryCSV factoryReportGeneratorCSV, MPReportGeneratorPDF.FactoryPDF factoryReportGeneratorPDF) {
		this.applicationContext = applicationContext;
		this.logger = logger;
		this.dataManager = dataManager;
		this.factoryReportGeneratorCSV = factoryReportGeneratorCSV;
		this.factoryReportGeneratorPDF = factoryReportGeneratorPDF;
	}

	public void generate(int type, ArrayList<Object> viewSettings, Date startDate, Date endDate, MPRunnable<File> callback) {
		// A type matching neither constant builds nothing, so the callback is never handed to a
		// generator.
		switch (type) {
			case EXPORT_TYPE_PDF: {
				// Only the PDF generator receives viewSettings.
				MPReportGenerator gen = factoryReportGeneratorPDF.create(viewSettings, startDate, endDate, callback, dataManager.getDatabase(), this);
				gen.generate();
				break;
			}

			case EXPORT_TYPE_CSV: {
				MPReportGenerator gen = factoryReportGeneratorCSV.create(startDate, endDate, callback, dataManager.getDatabase(), this);
				gen.generate();
				break;
			}
		}
	}

	File getExportPath() {
		File tempFilePath = MPUtils.tempFilePath(applicationContext);
		File exportPath = new File(tempFilePath, "export");
		// A failed mkdirs is only logged; the path is returned even when the directory does not
		// exist.
		if (!exportPath.exists()) {
			if (exportPath.mkdirs()) {
				logger.d(TAG, "file was created");
			} else {
				logger.d(TAG, "creating error");
			}
		}
		return exportPath;
	}
}
