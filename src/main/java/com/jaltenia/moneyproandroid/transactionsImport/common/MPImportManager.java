package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

/**
 * Holds the state of one file import (CSV or OFX/QFX) across the import screens: the chosen file,
 * its parser, the parsed transactions and the balance they go to. Parsing, loading and importing run
 * on the database executor; each callback gets its result on the main thread.
 */
@Singleton
public class MPImportManager {
    private static final String TAG = "TransactionImport|MPImportManager";

    /**
     * Kind of file being imported. QFX files are read by the OFX parser.
     */
    public enum ImportType {
        CSV,
        OFX
    }

    /**
     * Writes the transactions of a finished parse into the database.
     */
    public interface MPImportLogic {
        void importTransactions(MPParser parser, MPDatabaseRunnable runnable);
    }

    private final ILogger logger;
    private final IExecutor executor;
    private final IMPDataManager dataManager;
    private final MPBackupManager backupManager;
    private final MPCategorizationManager categorizationManager;
    private final MPImportTransactionLogic importTransactionLogic;
    private final MPCsvParser.Factory factoryCsvParser;
    private final MPOfxParser.Factory factoryOfxParser;

    public final MPCsvLogic csvLogic;
    public final MPOfxLogic ofxLogic;

    private ImportType importType;
    private MPParser<? extends MPParsedTransaction> parser;
    private String defaultBalancePk;

    private boolean initialized;
    private boolean successParsed;
    private boolean parseNow;
    private boolean loadNow;
    private boolean importNow;

    @Inject
    public MPImportManager(ILogger logger,
                           IExecutor executor,
                           IMPDataManager dataManager,
                           MPBackupManager backupManager,
                           MPCategorizationManager categorizationManager,
                           MPImportTransactionLogic importTransactionLogic,
                           MPCsvLogic.Factory factoryCsvLogic,
                           MPOfxLogic.Factory factoryOfxLogic,
                           MPCsvParser.Factory factoryCsvParser,
                           MPOfxParser.Factory factoryOfxParser) {
        this.logger = logger;
        this.executor = executor;
        this.dataManager = dataManager;
        this.backupManager = backupManager;
        this.categorizationManager = categorizationManager;
        this.importTransactionLogic = importTransactionLogic;
        this.factoryCsvParser = factoryCsvParser;
        this.factoryOfxParser = factoryOfxParser;
        this.csvLogic = factoryCsvLogic.create(this);
        this.ofxLogic = factoryOfxLogic.create(this);
    }

    /**
     * Looks into the file: an OFX header or tag gives OFX, readable text whose first line has a
     * comma, semicolon or tab gives CSV, anything else gives null.
     */
    public ImportType checkFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[4096];
        int length = 0;
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while (length < buffer.length && (read = in.read(buffer, length, buffer.length - length)) > 0) {
                length += read;
            }
        } catch (IOException e) {
            logger.exception(TAG, e);
            return null;
        }
        if (length == 0) {
            return null;
        }

        String text;
        if (length >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE) {
            text = new String(buffer, 2, length - 2, StandardCharsets.UTF_16LE);
        } else if (length >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF) {
            text = new String(buffer, 2, length - 2, StandardCharsets.UTF_16BE);
        } else {
            text = new String(buffer, 0, length, StandardCharsets.UTF_8);
        }

        String upper = text.toUpperCase(Locale.ROOT);
        if (upper.contains("OFXHEADER") || upper.contains("<OFX>")) {
            return ImportType.OFX;
        }
        if (text.indexOf('\u0000') >= 0) {
            return null;
        }
        for (String line : text.split("\r\n|\n|\r")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (line.contains(",") || line.contains(";") || line.contains("\t")) {
                return ImportType.CSV;
            }
            return null;
        }
        return null;
    }

    /**
     * Prepares a parser for the file: by extension (csv, ofx, qfx), else by content. Returns false
     * when the file is missing or of no known kind.
     */
    public boolean initWithFilePath(String filePath) {
        logger.d(TAG, "initWithFilePath " + filePath);
        clear();
        if (filePath == null || !new File(filePath).exists()) {
            return false;
        }

        String name = new File(filePath).getName().toLowerCase(Locale.ROOT);
        ImportType type;
        if (name.endsWith(".csv")) {
            type = ImportType.CSV;
        } else if (name.endsWith(".ofx") || name.endsWith(".qfx")) {
            type = ImportType.OFX;
        } else {
            type = checkFile(filePath);
        }
        if (type == null) {
            return false;
        }

        try {
            MPParser<? extends MPParsedTransaction> newParser =
                    type == ImportType.CSV ? factoryCsvParser.create(this) : factoryOfxParser.create(this);
            newParser.initWithFilePath(filePath);
            parser = newParser;
            importType = type;
            initialized = true;
            return true;
        } catch (Exception e) {
            logger.exception(TAG, e);
            clear();
            return false;
        }
    }

    /**
     * Forgets the file, its parser and the parsed transactions. The default balance is kept.
     */
    public void clear() {
        logger.d(TAG, "clear");
        parser = null;
        importType = null;
        initialized = false;
        successParsed = false;
        parseNow = false;
        loadNow = false;
        importNow = false;
    }

    /**
     * Reads the file structure (CSV columns; OFX statement and transactions). The result is true on
     * success.
     */
    public void startParse(final MPRunnable<Boolean> callback) {
        final MPParser<? extends MPParsedTransaction> currentParser = parser;
        if (currentParser == null) {
            callback.result = false;
            executor.executeOnMainLoop(callback);
            return;
        }
        parseNow = true;
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                boolean parsed = false;
                try {
                    parsed = currentParser.parse();
                } catch (Exception e) {
                    logger.exception(TAG, e);
                }
                successParsed = parsed;
                parseNow = false;
                callback.result = parsed;
            }
        }, false, callback);
    }

    /**
     * Builds the transactions of the parsed file. The result is true on success.
     */
    public void startLoad(final MPRunnable<Boolean> callback) {
        final MPParser<? extends MPParsedTransaction> currentParser = parser;
        if (currentParser == null) {
            callback.result = false;
            executor.executeOnMainLoop(callback);
            return;
        }
        loadNow = true;
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                boolean loaded = false;
                try {
                    currentParser.initTransactions();
                    loaded = currentParser.getTransactions() != null;
                } catch (Exception e) {
                    logger.exception(TAG, e);
                }
                loadNow = false;
                callback.result = loaded;
            }
        }, false, callback);
    }

    /**
     * Makes an automatic backup of the profile, then writes the parser's transactions through the
     * CSV or OFX logic.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void startImport(final MPRunnable callback) {
        final MPParser<? extends MPParsedTransaction> currentParser = parser;
        final MPImportLogic importLogic = importType == ImportType.CSV ? csvLogic : ofxLogic;
        if (currentParser == null) {
            executor.executeOnMainLoop(callback);
            return;
        }
        importNow = true;
        final MPDatabaseRunnable importRunnable = new MPDatabaseRunnable() {
            @Override
            public void run() {
                try {
                    importLogic.importTransactions(currentParser, this);
                    callback.result = true;
                } catch (Exception e) {
                    logger.exception(TAG, e);
                    callback.result = false;
                }
                importNow = false;
            }
        };
        backupManager.createAutoBackupIfNeededJava(dataManager.getCurrentAccount(), false, () -> {
            executor.execute(importRunnable, true, callback);
            return Unit.INSTANCE;
        });
    }

    public boolean isImportNow() {
        return importNow;
    }

    public boolean isCanExecuteOperation() {
        return parser != null && !parseNow && !loadNow && !importNow;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isSuccessParsed() {
        return successParsed;
    }

    public ImportType getImportType() {
        return importType;
    }

    public MPParser<? extends MPParsedTransaction> getParser() {
        return parser;
    }

    /**
     * The parser's own list, so removing an entry here leaves it out of the import.
     */
    @SuppressWarnings("unchecked")
    public List<MPParsedTransaction> getTransactions() {
        if (parser == null || parser.getTransactions() == null) {
            return new ArrayList<>();
        }
        return (List<MPParsedTransaction>) (List<?>) parser.getTransactions();
    }

    public MPCategorizationManager getCategorizationManager() {
        return categorizationManager;
    }

    public MPImportTransactionLogic getImportTransactionLogic() {
        return importTransactionLogic;
    }

    public String getDefaultBalancePk() {
        return defaultBalancePk;
    }

    public void setDefaultBalancePK(String defaultBalancePk) {
        this.defaultBalancePk = defaultBalancePk;
    }
}
