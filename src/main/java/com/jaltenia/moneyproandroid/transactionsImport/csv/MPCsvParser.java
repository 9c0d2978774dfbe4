package com.jaltenia.moneyproandroid.transactionsImport.csv;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Xml;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParser;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction.CsvParameterType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MPCsvParser extends MPParser<MPCsvTransaction> {

    public static final int NOT_FOUND = -1;
    public static final String KEY_FOR_INCOME_CATEGORY = "CsvIncome";

    protected static final String TAG = "TransactionImport|MPCsvParser";

    private boolean isFoundCSVLocale = false;
    private Locale CSVLocale;

    private final Context applicationContext;
    private final MPClassTypeLogic classTypeLogic;
    private final MPTransactionTypeLogic transactionTypeLogic;
    private final MPCsv.Factory factoryCsv;

    private boolean detectHeader;

    private List<List<String>> dataArray;
    private List<String> dataLineArray;

    private List<CsvParameterType> dataTypeArray;

    private List<Integer> categoryTypesArray;
    private List<String> dateFormatArray;

    private File structuredFilePath;

    private Map<CsvParameterType, List<String>> headerDictionary;
    private Map<String, Map<String, Object>> valuesDictionary;
    private Map<String, Object> createdDataDictionary;
    private Map<String, Date> parsedDateDictionary;
    private Map<Object, Integer> parsedTimeDictionary;
    private Map<CsvParameterType, Object> missingDataDictionary;

    private List<String> notParsingCategories;
    private List<String> noArray;

    private String timeFormat;
    private String dateFormat;

    private DateFormatSymbols dateFormatSymbols;
    private DateFormatSymbols enDateFormatSymbols;

    private boolean userEnDateFormatter;

    private boolean hasHeader;

    private static final List<Integer> HEADERS_IDS = new ArrayList<Integer>(){{
        add(R.string.DateItem);
        add(R.string.SumCellTitle);
        add(R.string.TransactionType_0);
        add(R.string.TransactionType_1);
        add(R.string.CashFlowCellName);
        add(R.string.CategoryTypeName);
        add(R.string.DescriptionCellTitle);
        add(R.string.PayeeTitle);
        add(R.string.ClassTypeName);
        add(R.string.CurrencyTitle);
        add(R.string.OneCurrency);
        add(R.string.TransferButtonTitle);
        add(R.string.SecondCachFlowCellName);
        add(R.string.SecondSumCellTitle);
        add(R.string.CheckNumberCellTitle);
        add(R.string.CsvParameterTime);
        add(R.string.TransactionTypeName);
    }};

    private MPCsvParser(
            MPImportManager importManager,
            Context applicationContext,
            ILogger logger,
            CategoryInteractor categoryInteractor,
            MPCurrencyLogic currencyLogic,
            MPTransactionLogic transactionLogic,
            MPBalanceLogic balanceLogic,
            MPPayeeLogic payeeLogic,
            MPImportTransactionLogic importTransactionLogic,
            MPCategorizationManager categorizationManager,
            MPClassTypeLogic classTypeLogic,
            MPTransactionTypeLogic transactionTypeLogic,
            MPCsv.Factory factoryCsv) {
        super(applicationContext,
                logger,
                categoryInteractor,
                currencyLogic,
                transactionLogic,
                balanceLogic,
                payeeLogic,
                importTransactionLogic,
                categorizationManager,
                importManager);
        this.applicationContext = applicationContext;
        this.classTypeLogic = classTypeLogic;
        this.transactionTypeLogic = transactionTypeLogic;
        this.factoryCsv = factoryCsv;

    }

    @Override
    public void initWithFilePath(String filePath) {
        super.initWithFilePath(filePath);

        notParsingCategories = new ArrayList<>();

        logger.d(TAG, "currency symbols size: "+currencySymbols.size());
        logger.d(TAG, "currency keys size: "+currencyKeys.size());

        dateFormatSymbols = new DateFormatSymbols();
        enDateFormatSymbols = new DateFormatSymbols(Locale.ENGLISH);

        valuesDictionary = new HashMap<>();
        createdDataDictionary = new HashMap<>();
        parsedDateDictionary = new HashMap<>();
        parsedTimeDictionary = new HashMap<>();
        missingDataDictionary = new HashMap<>();
        dateFormatArray = new ArrayList<>();

        dateFormat = null;

        Resources enResources = getLocalizedResources(Locale.ENGLISH);

        headerDictionary = new HashMap<CsvParameterType, List<String>>();
        headerDictionary.put(CsvParameterType.DATE, new ArrayList<String>(){{
            add(getString(R.string.DateItem).toLowerCase());
            add(enResources.getString(R.string.DateItem).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.SUM, new ArrayList<String>(){{
            add(getString(R.string.SumCellTitle).toLowerCase());
            add(enResources.getString(R.string.SumCellTitle).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.EXPENSE_SUM, new ArrayList<String>(){{
            add(getString(R.string.TransactionType_0).toLowerCase());
            add(enResources.getString(R.string.TransactionType_0).toLowerCase());
            add("расход");
        }});
        headerDictionary.put(CsvParameterType.INCOME_SUM, new ArrayList<String>(){{
            add(getString(R.string.TransactionType_1).toLowerCase());
            add(enResources.getString(R.string.TransactionType_1).toLowerCase());
            add("приход");
        }});
        headerDictionary.put(CsvParameterType.CASH_FLOW, new ArrayList<String>(){{
            add(getString(R.string.CashFlowCellName).toLowerCase());
            add(enResources.getString(R.string.CashFlowCellName).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.CATEGORY, new ArrayList<String>(){{
            add(getString(R.string.CategoryTypeName).toLowerCase());
            add(enResources.getString(R.string.CategoryTypeName).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.DESCRIPTION, new ArrayList<String>(){{
            add(getString(R.string.DescriptionCellTitle).toLowerCase());
            add(enResources.getString(R.string.DescriptionCellTitle).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.PAYEE, new ArrayList<String>(){{
            add(getString(R.string.PayeeTitle).toLowerCase());
            add(enResources.getString(R.string.PayeeTitle).toLowerCase());
            add("payee");
        }});
        headerDictionary.put(CsvParameterType.CLASS, new ArrayList<String>(){{
            add(getString(R.string.ClassTypeName).toLowerCase());
            add(enResources.getString(R.string.ClassTypeName).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.CURRENCY, new ArrayList<String>(){{
            add(getString(R.string.CurrencyTitle).toLowerCase());
            add(enResources.getString(R.string.CurrencyTitle).toLowerCase());
            add(getString(R.string.OneCurrency).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.SECOND_CASH_FLOW, new ArrayList<String>(){{
            add(getString(R.string.TransferButtonTitle).toLowerCase());
            add(enResources.getString(R.string.TransferButtonTitle).toLowerCase());
            add(getString(R.string.SecondCachFlowCellName).toLowerCase());
            add("transfers");
        }});
        headerDictionary.put(CsvParameterType.SECOND_SUM, new ArrayList<String>(){{
            add(getString(R.string.SecondSumCellTitle).toLowerCase());
            add(enResources.getString(R.string.SecondSumCellTitle).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.CONFIRMATION, new ArrayList<String>(){{
            add(getString(R.string.CheckNumberCellTitle).toLowerCase());
            add(enResources.getString(R.string.CheckNumberCellTitle).toLowerCase());

        }});
        headerDictionary.put(CsvParameterType.TIME, new ArrayList<String>(){{
            add(getString(R.string.CsvParameterTime).toLowerCase());
            add(enResources.getString(R.string.CsvParameterTime).toLowerCase());
        }});
        headerDictionary.put(CsvParameterType.TRANSACTION_TYPE, new ArrayList<String>(){{
            add(getString(R.string.TransactionTypeName).toLowerCase());
            add(enResources.getString(R.string.TransactionTypeName).toLowerCase());
        }});

        noArray = new ArrayList<String>() {{
            add("no"); add("not"); add("none");
        }};

    }

    @Override
    public void initTransactions() {
        logger.d(TAG, "file parsed");
        logger.d(TAG, "column count = "+columnCount());

        try {
            parseTimeFormat(dataForColumnWithTypeWithoutHeader(CsvParameterType.TIME));
            parseDateAndTime();
        } catch (Exception oe) {
            logger.exception(TAG, oe);
        }

        List<MPCsvTransaction> transactions = new ArrayList<>();
        List<String> transactionCurrencyKeys = new ArrayList<>();
        int currencyColumnIndex = columnForType(CsvParameterType.CURRENCY);
        for (int i = hasHeader ? 1 : 0; i < dataArray.size(); i++) {
            List<String> lineArray = dataArray.get(i);

            MPCsvTransaction moneyProTransaction =
                    transactionByLineArray(
                            lineArray,
                            i < dataLineArray.size() ? dataLineArray.get(i) : null,
                            transactions);


            if (moneyProTransaction != null
                    && (moneyProTransaction.getTransaction().getCashFlow(balanceLogic) != null
                    || (moneyProTransaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities
                    && moneyProTransaction.getTransaction().getSecondCashFlow(balanceLogic) != null))) {
                transactions.add(moneyProTransaction);
                transactionCurrencyKeys.add(currencyColumnIndex != NOT_FOUND && currencyColumnIndex < lineArray.size()
                        ? lineArray.get(currencyColumnIndex) : "");
            }
        }

        if (dataTypeArray.contains(CsvParameterType.CURRENCY)) {
            List<String> keys = new ArrayList<>();
            List<String> keyArray =
                    transactionCurrencyKeys;
            for (int i = 0; i < keyArray.size() && i < transactions.size(); i++) {
                String key = keyArray.get(i); // "rur", "usd"
                MPCurrency currency = currencyLogic.getObject(key);

                if (currency != null)
                {
                    key = key.toLowerCase();
                    MPCsvTransaction transaction = transactions.get(i);
                    String currencyKey =
                            transaction.getTransaction().getCashFlow(balanceLogic).getName()+
                            MPCsvTransaction.parameterName(CsvParameterType.CASH_FLOW, applicationContext);
                    if (createdDataDictionary.get(currencyKey) != null
                        && !keys.contains(currencyKey)
                        && transaction.getTransaction().getCashFlow(balanceLogic).getCurrency().getPrimaryKey().equalsIgnoreCase(key))
                    {
                        transaction.getTransaction().getCashFlow(balanceLogic).setCurrency(
                                currencyLogic.getDefaultCurrency()
                        );
                        keys.add(currencyKey);
                    }
                    String secondCashFlowKey = null;
                    if (transaction.getTransaction().getSecondCashFlow(balanceLogic) != null)
                        secondCashFlowKey = transaction.getTransaction().getSecondCashFlow(balanceLogic).getName() +
                                MPCsvTransaction.parameterName(CsvParameterType.CASH_FLOW, applicationContext);
                    if (secondCashFlowKey != null) {
                        if (createdDataDictionary.get(secondCashFlowKey) != null
                            && !keys.contains(secondCashFlowKey)
                            && !transaction.getTransaction().getSecondCashFlow(balanceLogic).getCurrency().getPrimaryKey().equalsIgnoreCase(key))
                        {
                            transaction.getTransaction().getSecondCashFlow(balanceLogic).setCurrency(
                                    currencyLogic.getDefaultCurrency()
                            );
                            keys.add(secondCashFlowKey);
                        }
                    }
                } else
                    logger.d(TAG, "not found currency for key "+key);
            }


            for (int i = 0; i < keyArray.size() && i < transactions.size(); i++) {
                String key = keyArray.get(i);
                MPCurrency currency = currencyLogic.getObject(key);
                if (currency != null) {
                    MPCsvTransaction transaction = transactions.get(i);
                    if (!transaction.getTransaction().getCashFlow(balanceLogic).getCurrency().equals(currency)) {
                        MPSplitTransaction split = null;
                        if (!transaction.getTransaction().getSplitTransactions().isEmpty()) {
                            split = transaction.getTransaction().getSplitTransactions().get(0);
                        }
                        if (split == null) {
                            transaction.getTransaction().addSplit(new MPSplitTransaction());
                            split = transaction.getTransaction().getSplitTransactions().get(0);
                        }
                        split.sum =
                                split.sum *
                                        transaction.getTransaction().getCashFlow(balanceLogic).getCurrency().rate/
                                        currency.rate;
                        transaction.getTransaction().setSum(
                                transaction.getTransaction().getSum()*
                                        transaction.getTransaction().getCashFlow(balanceLogic).getCurrency().rate/
                                        currency.rate);
                    }
                    if (transaction.getTransaction().getSecondCashFlow(balanceLogic) != null &&
                            !transaction.getTransaction().getSecondCashFlow(balanceLogic).getCurrency().equals(currency)) {
                        transaction.getTransaction().setSecondSum(
                                transaction.getTransaction().getSecondSum()*
                                        transaction.getTransaction().getSecondCashFlow(balanceLogic).getCurrency().rate/
                                        currency.rate);
                    }
                } else {
                    logger.d(TAG, "not found currency for key "+key);
                }
            }
        }

        if (!dataTypeArray.contains(CsvParameterType.CATEGORY) &&
                (dataTypeArray.contains(CsvParameterType.PAYEE) || dataTypeArray.contains(CsvParameterType.DESCRIPTION))) {
            for (MPCsvTransaction transaction : transactions) {
                if (!transaction.isImported() && transaction.getTransaction().getFirstCategoryFromSplit(categoryInteractor) == null) {
                    MPCategory category = categorizationManager.findCategoryByCsvTransaction(transaction);
                    if (category == null) continue;

                    if (!transaction.getTransaction().getSplitTransactions().isEmpty()) {
                        MPSplitTransaction split = transaction.getTransaction().getSplitTransactions().get(0);
                        split.setCategory(category);
                        split.sum = transaction.getTransaction().getSum();
                    } else {
                        transaction.getTransaction().splitByCategory(category);
                    }
                }
            }
        }

        this.transactions = transactions;
    }

    @Override
    public boolean parse() {
        try {
            structuredFilePath = srcFile;
            parsing = parse(false);

            if (!parsing) {
                structureFile();
                parsing = parse(false);
            }
        } catch (Exception e) {
            logger.exception(TAG, e);

            return false;
        }

        return parsing;
    }

    public File getFilePath() {
        return srcFile;
    }

    public Map<String, Object> getCreatedDataDictionary() {
        return createdDataDictionary;
    }

    private String detectEncoding() {
        // Charset names (Xml.Encoding's enum names "UTF_8"/"UTF_16" are no charset names, so UTF-8
        // was never tried)
        String[] encoders = new String[]{
                StandardCharsets.UTF_8.name(),
                StandardCharsets.UTF_16.name(),
                "windows-1251",
                "ISO-8859-7"};
        for (String enc : encoders) {
            try {
                BufferedInputStream fileInputStream = new BufferedInputStream(
                        new FileInputStream(structuredFilePath));

                Charset charset = Charset.forName(enc);
                CharsetDecoder decoder = charset.newDecoder();
                decoder.reset();
                // The start of the file decides; only the bytes read are decoded, and a character
                // cut at the end of them is no error.
                byte[] buffer = new byte[64 * 1024];
                int length = Math.max(fileInputStream.read(buffer), 0);
                fileInputStream.close();
                // Without a byte order mark nearly any even run of bytes decodes as UTF-16.
                boolean bom = length >= 2 && ((buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF
                        || (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE);
                boolean identified = length > 0 && (bom || !charset.equals(StandardCharsets.UTF_16))
                        && !decoder.decode(ByteBuffer.wrap(buffer, 0, length), CharBuffer.allocate(length * 2), false).isError();
                if (!identified) {
                    logger.d(TAG, charset.name()+" encode was checked, isn`t correct");
                }

                if (identified) {
                    logger.d(TAG, "Encode was detected: "+charset.name());
                    return charset.name();
                }
            } catch (Exception e) {
                logger.exception(TAG, e);
            }
        }

        return null;
    }

    public List<String> getColumnDataForIndex(int index) {
        List<String> dataForIndex = new ArrayList<>();
        if (dataArray != null) {
            for (List<String> lineArray : dataArray) {
                if (index < lineArray.size()) {
                    dataForIndex.add(lineArray.get(index));
                }
            }
        }

        return dataForIndex;
    }

    public List<String> getColumnDataForType(CsvParameterType type) {
        int index = dataTypeArray.indexOf(type);
        if (index != NOT_FOUND) {
            return getColumnDataForIndex(index);
        }

        return new ArrayList<>();
    }

    private boolean parse(boolean quick) {
        logger.d(TAG, "parse");
        try {

            List<String> lineArray = parseFileByCharacter(false);

            if (lineArray.size() == 0) {
                logger.d(TAG, "line array size 0");
                return false;
            }

            if (quick) {
                String separator = detectSeparator(lineArray);
                dataArray = parseArray(lineArray, separator);
            } else {
                parseLineArray(lineArray);

                if (numberOfColumns() == 0) {
                    lineArray = parseFileByCharacter(true);

                    if (lineArray.isEmpty()) {
                        logger.d(TAG, "line array size 0");
                        return false;
                    }

                    parseLineArray(lineArray);

                    return dataArray != null && numberOfColumns() != 0;
                }
            }

            return dataArray != null;

        } catch (Exception e) {
            logger.exception(TAG, e);

            return false;
        }
    }

    @Override
    protected void structureFile() {
        try {
            File destinationFile = new File(MPUtils.tempFilePath(applicationContext), srcFile.getName());

            InputStream is = new FileInputStream(srcFile);
            OutputStream os = new FileOutputStream(destinationFile);

            boolean isStructureQuota = true;

            final List<String> newLineArray = new ArrayList<String>() {{
                add("\t");
                add("\n");
                add("\r");
            }};

            // копируем файл до первого перевода строки
            int oneByteBuffer;
            while ((oneByteBuffer = is.read()) != -1 && oneByteBuffer != '\n') {
                if (oneByteBuffer == (int)'\'') {
                    isStructureQuota = !isStructureQuota;
                }

                if (!isStructureQuota || !newLineArray.contains(String.valueOf(oneByteBuffer))) {
                    os.write(oneByteBuffer);
                }
            }

            is.close();
            os.close();

            structuredFilePath = destinationFile;
        } catch (Exception e) {
            structuredFilePath = srcFile;
            logger.exception(TAG, e);
        }
    }

    private boolean quickParse() {
        structuredFilePath = srcFile;
        parsing = parse(true);

        if (!parsing) {
            structureFile();
            parsing = parse(true);
        }

        return parsing;
    }

    private List<String> parseFileByCharacter(boolean removeNewLineCharacters) throws IOException {
        List<String> lineArray = new ArrayList<>();
        FileInputStream fis;
        try {
            fis = new FileInputStream(structuredFilePath);
        } catch (FileNotFoundException e) {
            logger.exception(TAG, e);
            return lineArray;
        }

        String encoding = detectEncoding();

        if (encoding == null) {
            logger.d(TAG, "detect encoding failed");
            return lineArray;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(fis, encoding));

        String line;
        if (removeNewLineCharacters) {
            while ((line = reader.readLine()) != null) {
                lineArray.add(line);
            }
        } else {
            while ((line = reader.readLine()) != null) {
                lineArray.add(prepareLine(line));
            }
        }

        return lineArray;
    }

    private String prepareLine(String line) {
        return line.trim().replace("\r", "").replace("\n", "");
    }

    private String detectSeparator(List<String> lineArray) {
        // Надеюсь ; и , не могут быть в имени  ктегории
        final String[] separators = new String[]{",", ";", "\t"};
        String separator = separators[0];

        int maximumCount = 0;
        for (String line : lineArray) {
            for (String sep : separators) {
                int count = MPParseUtils.numberOfSubstring(sep, line);
                if (count > maximumCount) {
                    separator = sep;
                    maximumCount = count;
                }
            }
        }

        Map<String, Integer> separatorsCount = new HashMap<>();
        for (String line : lineArray) {
            for (String sep : separators) {
                Integer currentSepCount = separatorsCount.get(sep);
                int sepCount = MPParseUtils.numberOfSubstring(sep, line);
                separatorsCount.put(sep, (currentSepCount != null ? currentSepCount : 0) + sepCount);
            }
        }

        maximumCount = 0;
        for (String sep : separatorsCount.keySet()) {
            Integer count = separatorsCount.get(sep);
            if (count != null && count > maximumCount) {
                separator = sep;
                maximumCount = count;
            }
        }

        return separator;
    }

    private List<String> parseLine(String line, String separator) {
        String clearLine = line.replace("\"\"", "");
        if (clearLine.length() > 0) {
            if (MPParseUtils.numberOfSubstring("\"", clearLine) == 2) {
                if (String.valueOf(clearLine.charAt(0)).equals("\"") &&
                        String.valueOf(clearLine.charAt(clearLine.length()-1)).equals("\"")) {
                    // если у строки есть кавычки в начале и конце и ровно две кавычки во всей строке, значит транзакция находится в кавычках
                    clearLine = clearLine.replace("\"", "");
                }
            }
        }

        List<String> lineArray = new ArrayList<>();
        int length = clearLine.length();
        String symbol = null;

        int predictablePosition = 0;
        boolean isQuote = false;

        for (int i = 0; i < length; i++) {
            symbol = String.valueOf(clearLine.charAt(i));
            if (symbol.equals("\"")) {
                isQuote = !isQuote;
            } else if (symbol.equals(separator) && !isQuote) {
                String data = clearLine.substring(predictablePosition, i);

                lineArray.add(removeQuotesIfNeed(data).trim());
                predictablePosition = i + 1;
            }
        }

        if (symbol != null && !isQuote) {
            if (symbol.equals("\"") || predictablePosition != length) {
                String data = clearLine.substring(predictablePosition, length);
                lineArray.add(removeQuotesIfNeed(data));
            }
        }

        return lineArray;
    }

    private String removeQuotesIfNeed(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (data.length() > 1) {
                char firstChar = data.charAt(0);
                char lastChar = data.charAt(data.length() - 1);

                if (firstChar == '\"' && lastChar == '\"') {
                    return data.substring(1, data.length() - 1);
                }
            } else if (data.charAt(0) == '\"') {
                return "";
            }
        }
        return data;
    }

    private List<List<String>> parseArray(List<String> rawStringsArray, String separator) {
        // rawStringsArray - массив значений из файла для каждой строки строка
        // separatedStringsArray - массив строк для каждой из которых массив значений на строке
        List<List<String>> separatedStringsArray = new ArrayList<>();
        List<String> clearRawStringsArray = new ArrayList<>();

        int maximumCount = 0;
        for (String string : rawStringsArray) {
            List<String> strings = parseLine(string, separator);
            if (strings.size() > 1) {
                maximumCount = Math.max(maximumCount, strings.size());
                separatedStringsArray.add(strings);
                clearRawStringsArray.add(string);
            }
        }

        if (!separatedStringsArray.isEmpty()) {
            List<List<String>> filteredStringArray = new ArrayList<>();
            List<String> filteredRawStringsArray = new ArrayList<>();
            for (int i = 0; i < separatedStringsArray.size(); i++) {
                List<String> lineArray = separatedStringsArray.get(i);
                if (!isEmptyArray(rawStringsArray)) {
                    if (lineArray.size() < maximumCount-1) continue;

                    if (lineArray.size() > maximumCount) {
                        lineArray = lineArray.subList(0, maximumCount);
                    } else if (lineArray.size() < maximumCount) {
                        lineArray.add("");
                    }

                    filteredStringArray.add(lineArray);
                    filteredRawStringsArray.add(clearRawStringsArray.get(i));
                }
            }

            separatedStringsArray = filteredStringArray;
            clearRawStringsArray = filteredRawStringsArray;
        }

        dataLineArray = clearRawStringsArray;

        return separatedStringsArray;
    }

    private boolean isEmptyArray(List<String> array) {
        for (String string : array) {
            if (!TextUtils.isEmpty(string)) {
                return false;
            }
        }
        return true;
    }

    private void parseLineArray(List<String> lineArray) {
        String separator = detectSeparator(lineArray);
        logger.d(TAG, "separator "+separator);
        dataArray = parseArray(lineArray, separator);

        dataTypeArray = new ArrayList<>();

        int columnCount = numberOfColumns();
        logger.d(TAG, "number of columns "+columnCount);

        for(int i = 0; i < columnCount; i++) {
            dataTypeArray.add(CsvParameterType.UNKNOWN);
        }

        // 1 Определяем заголовок если получится, название должно совпадать с локализованной или английской версией
        try {
            parseHeaders();
        }
        catch (Exception oe) {
            logger.exception(TAG, oe);
        }

        // 2 удаляем столбцы без значений
        List<Integer> indexesToRemove = new ArrayList<>();
        for (int i = 0; i < columnCount; i++) {
            List<String> strings = dataForColumnAtIndex(i, false);
            boolean hasValues = false;
            for (int j = hasHeader ? 1 : 0; j < strings.size(); j++) {
                String value = strings.get(j);
                if (!value.isEmpty()) {
                    hasValues = true;
                    break;
                }
            }
            if (!hasValues) {
                indexesToRemove.add(i);
            }
        }

        Collections.reverse(indexesToRemove);
        List<List<String>> newDataArray = new ArrayList<>();
        for (List<String> dataLineArray : dataArray) {
            List<String> arrayCopy = new ArrayList<>(dataLineArray);
            for (int index : indexesToRemove) {
                arrayCopy.remove(index);
            }
            newDataArray.add(arrayCopy);
        }
        for (int index : indexesToRemove) {
            dataTypeArray.remove(index);
        }
        dataArray = new ArrayList<>(newDataArray);
        newDataArray.clear();


        for (List<String> newDataLineArray : dataArray) {
            int count = 0;
            for (String value : newDataLineArray) {
                if (!value.isEmpty()) {
                    count++;
                }
                if (count > 1) break;
            }
            if (count > 1) {
                newDataArray.add(newDataLineArray);
            }
        }
        dataArray = new ArrayList<>(newDataArray);
    }

    private boolean selectedSum() {
        return dataTypeArray.contains(CsvParameterType.SUM) ||
                dataTypeArray.contains(CsvParameterType.EXPENSE_SUM) ||
                dataTypeArray.contains(CsvParameterType.INCOME_SUM);
    }

    private void detectAmountStartColumnIfNeed(int startColumnIndex, boolean needCheckHeader) {
        logger.d(TAG, "detectAmountStartColumnIfNeed");
        int columnCount = numberOfColumns();
        if (selectedSum() || columnCount <= startColumnIndex) return;

        int index = NOT_FOUND;
        for (int i = startColumnIndex; i < columnCount; i++) {
            if (dataTypeArray.get(i) == CsvParameterType.UNKNOWN) {
                // 4 Ищем столбец, все значения которого суммы и хотя бы одно со знаком минус
                List<String> strings = dataForColumnAtIndex(i, false);

                boolean containSigned = false;
                if (strings.size() > 1) {
                    for (int j = 1; j < strings.size(); j++) {
                        String value = strings.get(j);
                        if (!isAmount(value)) {
                            containSigned = false;
                            break;
                        }
                        if (amountStringSigned(value)) {
                            containSigned = true;
                        }
                    }
                }

                if (containSigned) {
                    if (needCheckHeader && !detectHeader) {
                        // 5 проверяем имеет ли заголовок
                        logger.d(TAG, String.format("detect type of column %d: ", i, CsvParameterType.SUM));
                        detectHeaderOnAmountColumn(strings);
                        dataTypeArray.set(i, CsvParameterType.SUM);
                        return;
                    }
                    else if (index == NOT_FOUND){
                        index = i;
                    }
                }
                if (index != NOT_FOUND) {
                    if (needCheckHeader && !detectHeader) {
                        // 5 проверяем имеет ли заголовок
                        detectHeaderOnAmountColumn(dataForColumnAtIndex(index, false));
                    }
                    dataTypeArray.set(index, CsvParameterType.SUM);
                }
            }
        }
    }

    private void parseHeaders() {
        logger.d(TAG, "parseHeaders");
        int columnCount = numberOfColumns();

        Set<CsvParameterType> keys = headerDictionary.keySet();

        for (int i = 0; i < columnCount; i++) {
            List<String> strings = dataForColumnAtIndex(i, false);
            if (strings.isEmpty()) continue;
            String value = strings.get(0).toLowerCase();
            if (value.equals("")) {
                logger.d(TAG, String.format("header with index %d is empty", i));
                continue;
            }

            boolean isDetected = false;
            for (CsvParameterType type : keys) {
                for (String headerName : headerDictionary.get(type)) {
                    if (value.equalsIgnoreCase(headerName)) {
                        logger.d(TAG, String.format("detect type of column %d: %s", i, type));
                        isDetected = true;
                        dataTypeArray.set(i, type);
                        detectHeader = true;
                        hasHeader = true;
                        break;
                    }
                }

                if (isDetected) {
                    break;
                }
            }
        }


        if (!dataTypeArray.contains(CsvParameterType.DATE)) {
            // 3 Ищем столбец с датами
            detectDateForColumnsCount(columnCount);
        }

        detectAmountStartColumnIfNeed(0, true);

        removeNoAmountLines();

        CsvParameterType[] foundableTypes = new CsvParameterType[]{
                CsvParameterType.CASH_FLOW,
                CsvParameterType.CATEGORY,
                CsvParameterType.PAYEE,
                CsvParameterType.CLASS,
                CsvParameterType.CURRENCY,
                CsvParameterType.TRANSACTION_TYPE,
        };

        for (CsvParameterType type : foundableTypes) {
            if (!dataTypeArray.contains(type)) {
                detectCSVTypeForColumnsCount(columnCount, type);
            }
        }
    }

    // 7 Ищем столбец, в котором есть значение, совпадающее с названием объекта этого типа
    private void detectCSVTypeForColumnsCount(int columnCount, CsvParameterType type) {
        MPBaseLogic logic = getLogicForCSVParamType(type);
        List<String> names = logic.getNamesForImport();
        for (int i = 0; i < columnCount; i++) {
            if (dataTypeArray.get(i) == CsvParameterType.UNKNOWN) {
                List<String> strings = dataForColumnAtIndex(i, false);
                if (strings.size() > 1) {
                    for (int j = 1; j < strings.size(); j++) {
                        String value = strings.get(j).toLowerCase();
                        if (names.contains(value)) {
                            dataTypeArray.set(i, type);
                            logger.d(TAG, String.format("detect type of column %d: ", i, type));
                            return;
                        }
                    }
                }
            }
        }
    }

    private MPBaseLogic getLogicForCSVParamType(CsvParameterType type) {
        switch (type) {
            case CASH_FLOW:
            case SECOND_CASH_FLOW:
                return balanceLogic;
            case CATEGORY:
                return categoryInteractor;
            case PAYEE:
                return payeeLogic;
            case CURRENCY:
                return currencyLogic;
            case CLASS:
                return classTypeLogic;
            case TRANSACTION_TYPE:
                return transactionTypeLogic;
            default:
                return null;
        }
    }

    // 6 Ищем столбец, все значения которого даты
    private void detectDateForColumnsCount(int columnCount) {
        logger.d(TAG, "detectDateForColumnsCount");
        for (int i = 0; i < columnCount; i++) {
            if (dataTypeArray.get(i) == CsvParameterType.UNKNOWN) {
                List<String> strings = dataForColumnAtIndex(i, false);
                if (strings.size() > 1) {
                    logger.d(TAG, "check column with header = " + strings.get(0));
                    boolean find = true;
                    for (int j = 1; j < strings.size(); j++) {
                        String value = strings.get(j);
                        if (isDate(value)) {
                            find = true;
                        } else {
                            find = false;
                            break;
                        }
                    }

                    if (find) {
                        String header = strings.get(0);

                        logger.d(TAG, "check header");
                        hasHeader = !isDate(header);

                        logger.d(TAG, String.format("detect type of column %d: %s", i, CsvParameterType.DATE));
                        dataTypeArray.set(i, CsvParameterType.DATE);

                        removeNoDateLines();
                        return;
                    }
                }
            }
        }
    }

    private boolean isDate(String value) {
        List<String> monthsArray = new ArrayList<>();
        monthsArray.addAll(new ArrayList<>(Arrays.asList(dateFormatSymbols.getShortMonths())));
        monthsArray.addAll(new ArrayList<>(Arrays.asList(dateFormatSymbols.getMonths())));
        monthsArray.addAll(new ArrayList<>(Arrays.asList(enDateFormatSymbols.getShortMonths())));
        monthsArray.addAll(new ArrayList<>(Arrays.asList(enDateFormatSymbols.getMonths())));

        if (isAmount(value)
                && (MPParseUtils.numberOfSubstring(".",value) > 1
                || value.contains("/")
                || MPParseUtils.numberOfSubstring("-",value) > 1)) {
            return true;
        }

        for (String month : monthsArray) {
            if (value.contains(month)) {
                return true;
            }
        }

        return false;
    }

    private boolean isAmount(String value) {

        if (value.contains("/")
                || value.contains(":")
                || MPParseUtils.numberOfSubstring("-", value) > 1) {
            return false;
        }

        if (!MPNumberUtilsJava.isNumeric(value)) {
            boolean find = false;
            for (String symbol : currencySymbols) {
                if (value.contains(symbol)) {
                    value = value.replace(symbol, "");
                    find = true;
                    break;
                }
            }
            if (!find) {
                for (String key : currencyKeys) {
                    if (value.contains(key)) {
                        value = value.replace(key, "");
                        break;
                    }
                }
            }

            if (MPParseUtils.parseDoubleValueCsv(value) != null) {
                return true;
            }

            return false;
        }

        return true;
    }

    private boolean amountStringSigned(String value) {
        Double amount = MPParseUtils.parseDoubleValueCsv(value);
        if (amount != null) {
            return amount < 0.0d;
        }

        return false;
    }

    private void removeNoDateLines() {
        if (dataTypeArray.contains(CsvParameterType.DATE)) {
            List<Integer> indexesToRemove = new ArrayList<>();
            int dateColumnIndex = columnForType(CsvParameterType.DATE);
            List<String> columnArray = fullDataForColumnAtIndex(dateColumnIndex);

            int firstDateIndex = 0;
            boolean isDateFound = false;
            for (int i = hasHeader ? 1 : 0; i < columnArray.size(); i++) {
                String value = columnArray.get(i);
                if (isDate(value)) {
                    if (!isDateFound) {
                        isDateFound = true;
                        firstDateIndex = i;
                    }
                } else {
                    indexesToRemove.add(i);
                }
            }

            if (!hasHeader) {
                indexesToRemove.remove(Integer.valueOf(firstDateIndex-1));
            }

            if (isDateFound && firstDateIndex > 0) {
                hasHeader = true;
                detectHeader = true;
            }

            if (indexesToRemove.size() > columnArray.size()-indexesToRemove.size()) {
                dataTypeArray.set(dateColumnIndex, CsvParameterType.UNKNOWN);
                return;
            }

            removeLineInArray(indexesToRemove);
        }
    }

    private void removeNoAmountLines() {
        if (dataTypeArray.contains(CsvParameterType.SUM)) {
            List<Integer> indexesToRemove = new ArrayList<>();
            int sumIndex = columnForType(CsvParameterType.SUM);

            List<String> columnArray = fullDataForColumnAtIndex(sumIndex);

            int firstAmountIndex = 0;
            int count = 1;
            boolean isAmountFound = false;
            for (int i = hasHeader ? 1 : 0; i < columnArray.size(); i++) {
                String value = columnArray.get(i);
                if (value.equals("")) {
                    if (!isAmountFound) count++;
                }
                else if (isAmount(value)) {
                    if (!isAmountFound) {
                        firstAmountIndex = i;
                        isAmountFound = true;
                    }
                }
                else {
                    indexesToRemove.add(i);
                }
            }
            indexesToRemove.remove(Integer.valueOf(firstAmountIndex-count));

            if (isAmountFound && firstAmountIndex > 0) {
                hasHeader = true;
                detectHeader = true;
            }

            if (indexesToRemove.size() > columnArray.size()-indexesToRemove.size()) {
                dataTypeArray.set(sumIndex, CsvParameterType.UNKNOWN);
                return;
            }

            removeLineInArray(indexesToRemove);
        }
    }

    private void removeLineInArray(List<Integer> indexes) {
        Collections.sort(indexes);
        Collections.reverse(indexes);

        for (Integer index : indexes) {
            dataArray.remove(index.intValue());
            dataLineArray.remove(index.intValue());
        }

    }

    private void detectHeaderOnAmountColumn(List<String> strings) {
        if (strings.size() > 0) {
            detectHeader = true;
            hasHeader = !MPNumberUtilsJava.isNumeric(strings.get(0));
        }
    }

    private List<String> dataForColumnAtIndex(int index, boolean includeEmpty) {
        if (index == NOT_FOUND) return new ArrayList<>();

        List<String> dataArray = new ArrayList<>();

        for (List<String> lineArray : this.dataArray) {
            if (!(lineArray.size() > index)) continue;

            String string = lineArray.get(index);
            findCSVLocale(string);

            int sid = findIdByString(string);

            if (sid != NOT_FOUND) {
                String name = getLocalizedResources(Locale.ENGLISH).getString(sid);
                string = name;
            }

            if (!string.equals("")) {
                dataArray.add(string);
            }
            else if (includeEmpty) {
                dataArray.add(getString(R.string.EmptyTitle));
            } else {
                continue;
            }
        }

        return dataArray;
    }

    private List<String> fullDataForColumnAtIndex(int index) {
        if (index == NOT_FOUND) return new ArrayList<>();

        List<String> dataArray = new ArrayList<>();

        for (List<String> lineArray : this.dataArray) {
            if (!(lineArray.size() > index)) continue;

            String string = lineArray.get(index);
            dataArray.add(string);
        }

        return dataArray;
    }

    public int numberOfColumns() {
        int number = NOT_FOUND;

        if (dataArray != null) {
            for (List<String> array : dataArray) {
                if (number == NOT_FOUND) {
                    number = array.size();
                }
                else {
                    number = Math.min(array.size(), number);
                }
            }
        }

        if (number == NOT_FOUND) {
            number = 0;
        }

        return number;
    }

    private boolean hasHeader() {
        if (!detectHeader) {
            detectHeader = true;
            int columnIndex = columnForType(CsvParameterType.SUM);
            if (columnIndex != NOT_FOUND) {
                List<String> strings = dataForColumnAtIndex(columnIndex, false);
                detectHeaderOnAmountColumn(strings);
            }
        }

        return hasHeader;
    }

    private void setType(CsvParameterType type, int index) {
        if (dataTypeArray.size() > index) {
            if (!(type == CsvParameterType.UNKNOWN || type == CsvParameterType.DESCRIPTION)) {
                List<CsvParameterType> tmpTypes = new ArrayList<>(dataTypeArray);
                for (int i = 0; i < tmpTypes.size(); i++) {
                    CsvParameterType withType = tmpTypes.get(i);

                    if (withType == type ||
                            (withType == CsvParameterType.SUM && (type == CsvParameterType.INCOME_SUM
                                    || type == CsvParameterType.EXPENSE_SUM))) {
                        tmpTypes.set(i, CsvParameterType.UNKNOWN);
                    }
                }
            }

            CsvParameterType currentType = dataTypeArray.get(index);
            dataTypeArray.set(index, type);
            if (currentType != type) {
                if (type == CsvParameterType.SUM) {
                    dateFormatArray = null;
                }
                clearValuesDictionaryForType(type);
                if (currentType != CsvParameterType.UNKNOWN) {
                    clearValuesDictionaryForType(currentType);
                }

                detectAmountStartColumnIfNeed(index+1, false);
            }
        }
    }

    private CsvParameterType typeForColumn(int index) {
        if (dataTypeArray.size() > index) {
            return dataTypeArray.get(index);
        }

        return CsvParameterType.UNKNOWN;
    }

    private int columnForType(CsvParameterType type) {
        return dataTypeArray.indexOf(type);
    }

    private boolean noDateTypeDataAtIndex(int index) {
        CsvParameterType type = typeForColumn(index);

        if (type != CsvParameterType.DATE && type != CsvParameterType.TIME) {
            List<String> strings = dataForColumnAtIndex(index, false);
            for (int j = 1; j < strings.size(); j++) {
                String value = strings.get(j);
                if (!MPNumberUtilsJava.isNumeric(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean noAmountTypeDataAtIndex(int index) {
        CsvParameterType type = typeForColumn(index);

        if (type != CsvParameterType.SUM && type != CsvParameterType.SECOND_SUM) {
            List<String> strings = dataForColumnAtIndex(index, false);
            for (int j = 1; j < strings.size(); j++) {
                String value = strings.get(j);
                if (!MPNumberUtilsJava.isNumeric(value) ||
                        value.contains("/") ||
                        MPParseUtils.numberOfSubstring(".",value) > 1 ||
                        MPParseUtils.numberOfSubstring("-",value) > 1) {
                    return true;
                }
            }
        }


        return false;
    }

    private List<String> uniqueDataForType(CsvParameterType type, boolean includeEmpty) {
        if (type==CsvParameterType.CATEGORY) {
            parseCategoryTypeIfNeed();
        }
        int index = dataTypeArray.indexOf(type);

        if (index != NOT_FOUND) {
            List<String> typeDataArray = dataForColumnAtIndex(index, includeEmpty);

            if (!typeDataArray.isEmpty() && hasHeader) {
                typeDataArray.remove(0);
            }

            List<String> uniqueTypeDataArray = new ArrayList<>();

            for (int i = 0; i < typeDataArray.size(); i++) {
                String data = typeDataArray.get(i);
                if (type == CsvParameterType.CATEGORY) {
                    int categoryType = 2;
                    if (categoryTypesArray.size() > i) {
                        categoryType = categoryTypesArray.get(i);
                    }

                    if (categoryType == 1) {
                        data = data + KEY_FOR_INCOME_CATEGORY;
                    }
                }

                if (!uniqueTypeDataArray.contains(data)) {
                    uniqueTypeDataArray.add(data);
                }
            }
            return uniqueTypeDataArray;
        }

        return null;
    }

    public List<String> valueDataForColumnAtIndex(int index) {
        if (numberOfValueColumns() > index) {

            int i = 0;
            for (CsvParameterType type : valuesTypes()) {
                if (dataTypeArray.contains(type)) {
                    if (i == index) {
                        List<String> uniqueDataForType = uniqueDataForType(type, false);

                        if (type == CsvParameterType.CATEGORY) {
                            List<String> renamesNeedArray = new ArrayList<>();
                            for (String value : uniqueDataForType) {
                                int categoryType = 2;
                                if (value.contains("CsvIncome")) {
                                    categoryType = 1;
                                    value = value.replace(KEY_FOR_INCOME_CATEGORY, "");
                                }
                                for (int j = 0; j < renamesNeedArray.size(); j++) {
                                    String renamesNeed = renamesNeedArray.get(j);

                                    if (value.equals(renamesNeed)) {
                                        value = value + getString(categoryType == 1 ? R.string.TransactionType_1 : R.string.TransactionType_0);
                                        renamesNeedArray.set(j, renamesNeed + getString(categoryType == 1 ? R.string.TransactionType_1 : R.string.TransactionType_0));
                                        break;
                                    }
                                }
                                renamesNeedArray.add(value);
                            }
                            return new ArrayList<>(renamesNeedArray);
                        }

                        return uniqueDataForType;
                    }
                    i++;
                }
            }
        }

        return null;
    }

    public CsvParameterType valueTypeForColumnAtIndex(int index) {
        if (numberOfValueColumns() > index) {
            int i = 0;
            for (CsvParameterType type : valuesTypes()) {
                if (dataTypeArray.contains(type)) {
                    if (i == index) {
                        return type;
                    }
                    i++;
                }
            }
        }

        return CsvParameterType.UNKNOWN;
    }

    public CsvParameterType getTypeForIndex(int index) {
        if (dataTypeArray == null) {
            return null;
        } else {
            return dataTypeArray.get(index);
        }
    }

    public int columnCount() {
        return dataTypeArray.size();
    }

    public void setValueTypeForIndex(int index, CsvParameterType type) {
        if (type != CsvParameterType.UNKNOWN) {
            if (dataTypeArray.indexOf(type) != index) {
                int currentIndex = dataTypeArray.indexOf(type);
                if (currentIndex != NOT_FOUND) {
                    dataTypeArray.set(currentIndex, CsvParameterType.UNKNOWN);
                }
            }
        }
        dataTypeArray.set(index, type);
    }

    public int columnIndexForValuesType(CsvParameterType type) {
        int i = 0;
        for (CsvParameterType t : valuesTypes()) {
            if (dataTypeArray.contains(t)) {
                if (t == type) {
                    return i;
                }
                i++;
            }
        }

        return NOT_FOUND;
    }

    public Map<String, Object> valuesDictionaryForColumnType(CsvParameterType type, boolean createIfNeeded) {
        Map<String, Object> dictionary = null;

        dictionary = valuesDictionary.get(String.valueOf(type));
        if (dictionary == null) {
            List<String> dataArray = uniqueDataForType(type, false);

            if (dataArray == null) {
                return null;
            }

            Map<String, Object> objectDictionary = new HashMap<>();

            for (int i = 0; i < dataArray.size(); i++) {
                String key = dataArray.get(i);

                if (type == CsvParameterType.CASH_FLOW || type == CsvParameterType.SECOND_CASH_FLOW) {
                    MPBalance balance = ((MPBalanceLogic) getLogicForCSVParamType(type)).getObjectByName(key, 1, 0);

                    objectDictionary.put(key, balance != null ? balance : "");
                } else if (type == CsvParameterType.CATEGORY) {
                    String name = key;
                    int categoryType = 2;
                    if (key.contains(KEY_FOR_INCOME_CATEGORY)) {
                        categoryType = 1;
                        name = key.substring(0, key.indexOf(KEY_FOR_INCOME_CATEGORY));
                    }

                    CategoryInteractor categoryLogic = (CategoryInteractor) getLogicForCSVParamType(type);
                    MPCategory category = categoryLogic.getObjectByName(name, categoryType);

                    if (category != null) {
                        objectDictionary.put(key, category);
                    } else {
                        category = categorizationManager.findCategoryByKeyWordsForString(name, categoryType == 1);
                        if (category != null) {
                            objectDictionary.put(key, category);
                        } else {
                            if (!notParsingCategories.contains(name)) {
                                notParsingCategories.add(name);
                            }
                            objectDictionary.put(key, "");
                        }
                    }

                } else if (type == CsvParameterType.CLASS) {
                    MPClassTypeLogic classTypeLogic = (MPClassTypeLogic) getLogicForCSVParamType(type);
                    MPClassType classType = classTypeLogic.getObjectByName(key);

                    if (classType != null) {
                        objectDictionary.put(key, classType);
                    } else if (!noArray.contains(key.toLowerCase())) {
                        objectDictionary.put(key, "");
                    }
                } else if (type == CsvParameterType.PAYEE) {
                    MPPayeeLogic payeeLogic = (MPPayeeLogic) getLogicForCSVParamType(type);
                    MPPayee payee = payeeLogic.getObjectByName(key);

                    if (payee != null) {
                        objectDictionary.put(key, payee);
                    } else if (!noArray.contains(key.toLowerCase())) {
                        objectDictionary.put(key, "");
                    }
                } else if (type == CsvParameterType.TRANSACTION_TYPE) {
                    MPTransactionTypeLogic transactionTypeLogic = (MPTransactionTypeLogic) getLogicForCSVParamType(type);
                    MPTransactionType transactionType = transactionTypeLogic.getObjectByName(key);

                    if (transactionType != null) {
                        objectDictionary.put(key, transactionType);
                    } else if (!noArray.contains(key.toLowerCase())) {
                        objectDictionary.put(key, "");
                    }
                }
            }

            dictionary = objectDictionary;
        }

        return dictionary;
    }

    public List<Integer> typeArrayForUniqueCategories() {
        List<String> dataArray = uniqueDataForType(CsvParameterType.CATEGORY, false);

        if (dataArray == null) {
            return null;
        }

        List<Integer> categoryTypes = new ArrayList<>();

        for (String category : dataArray) {
            if (category.contains(KEY_FOR_INCOME_CATEGORY)) {
                categoryTypes.add(1);
            } else {
                categoryTypes.add(2);
            }
        }

        return categoryTypes;
    }

    private void parseCategoryTypeIfNeed() {
        List<Integer> categoryTypes = new ArrayList<>();

        List<String> sumArray = new ArrayList<>(fullDataForColumnAtIndex(columnForType(CsvParameterType.SUM)));
        List<String> categoryArray = new ArrayList<>(fullDataForColumnAtIndex(columnForType(CsvParameterType.CATEGORY)));
        List<String> transactionTypeArray = new ArrayList<>(dataForColumnAtIndex(columnForType(CsvParameterType.TRANSACTION_TYPE), false));
        List<String> incomeSumArray = new ArrayList<>(fullDataForColumnAtIndex(columnForType(CsvParameterType.INCOME_SUM)));
        List<String> expenseSumArray = new ArrayList<>(fullDataForColumnAtIndex(columnForType(CsvParameterType.EXPENSE_SUM)));

        if (sumArray.size() > 0 && hasHeader) {
            sumArray.remove(0);
        }
        if (transactionTypeArray.size() > 0 && hasHeader) {
            transactionTypeArray.remove(0);
        }
        if (categoryArray.size() > 0 && hasHeader) {
            categoryArray.remove(0);
        }
        if (incomeSumArray.size() > 0 && hasHeader) {
            incomeSumArray.remove(0);
        }
        if (expenseSumArray.size() > 0 && hasHeader) {
            expenseSumArray.remove(0);
        }

        if (sumArray.size() != 0) {
            expenseSumArray = sumArray;
        }

        for (int i = 0; i < expenseSumArray.size(); i++) {
            String sum = null;
            if (sumArray.size() > i) {
                sum = sumArray.get(i);
            }

            String incomeSum = null;
            if (incomeSumArray.size() > i) {
                incomeSum = incomeSumArray.get(i);
            }

            String transactionTypeName = null;
            if (transactionTypeArray.size() > i) {
                transactionTypeName = transactionTypeArray.get(i);
            }

            String category = null;
            if (categoryArray.size() > i) {
                category = categoryArray.get(i);
            }

            if (category != null && category.equals("")) continue;

            MPTransactionType transactionType = null;
            if (transactionTypeName != null) {
                Map<String, Object> dictionary =
                        valuesDictionaryForColumnType(CsvParameterType.TRANSACTION_TYPE, false);
                Object typeObject = dictionary.get(transactionTypeName);
                if (typeObject instanceof MPTransactionType) {
                    transactionType = (MPTransactionType) typeObject;
                }
            }

            if (transactionType != null) {
                categoryTypes.add(transactionType.isIncome() ? 1 : 2);
            } else if (sum != null) {
                double summ = MPParseUtils.parseAmountString(sum, currencyLogic.currencySymbols());
                categoryTypes.add(summ > 0d ? 1 : 2);
            } else {
                if (incomeSum != null && incomeSum.length() > 0) {
                    if (incomeSum.equals("0")) {
                        categoryTypes.add(2);
                    } else {
                        categoryTypes.add(1);
                    }
                } else {
                    categoryTypes.add(2);
                }
            }
        }

        categoryTypesArray = new ArrayList<>(categoryTypes);
    }

    private void clearValuesDictionaryForType(CsvParameterType type) {
        valuesDictionary.remove(String.valueOf(type));
    }

    public void setValuesDictionary(Map<String, Object> dictionary, CsvParameterType type) {
        valuesDictionary.put(String.valueOf(type), dictionary);
        if (type == CsvParameterType.TRANSACTION_TYPE) {
            categoryTypesArray = null;
        }
    }

    private int numberOfValueColumns() {
        List<CsvParameterType> content = valuesTypes();

        int i = 0;
        for (CsvParameterType type : dataTypeArray) {
            if (content.contains(type)) {
                i++;
            }
        }

        return i;
    }

    private List<CsvParameterType> valuesTypes() {
        return new ArrayList<CsvParameterType>() {{
            add(CsvParameterType.CASH_FLOW);
            add(CsvParameterType.TRANSACTION_TYPE);
            add(CsvParameterType.CATEGORY);
            add(CsvParameterType.CLASS);
            add(CsvParameterType.PAYEE);
            add(CsvParameterType.SECOND_CASH_FLOW);
        }};
    }

    private List<MPCsvTransaction.CsvParameterType> requiredTypes() {
        return new ArrayList<MPCsvTransaction.CsvParameterType>() {{
            add(MPCsvTransaction.CsvParameterType.CASH_FLOW);
            add(MPCsvTransaction.CsvParameterType.DATE);
        }};
    }
    private void setMissingDataDictionary(Map<CsvParameterType, Object> dictionary) {
        Map<CsvParameterType, Object> missingDataDictionary = new HashMap<>(dictionary);

        Set<CsvParameterType> keys = dictionary.keySet();
        for (CsvParameterType type : keys) {
            missingDataDictionary.put(type, dictionary.get(type));
        }

        this.missingDataDictionary = new HashMap<>(missingDataDictionary);
    }

    private List<CsvParameterType> missingRequiredTypesForInsert() {
        List<CsvParameterType> requiredTypes = new ArrayList<>();
        List<CsvParameterType> requirableTypes = requiredTypes();

        for (CsvParameterType type : requirableTypes) {
            if (!dataTypeArray.contains(type)) {
                requiredTypes.add(type);
            }
        }

        if (dataTypeArray.contains(CsvParameterType.SECOND_SUM)) {
            if (!dataTypeArray.contains(CsvParameterType.SECOND_CASH_FLOW)) {
                requiredTypes.add(CsvParameterType.SECOND_CASH_FLOW);
            }
        } else if (dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE)) {
            if (!dataTypeArray.contains(CsvParameterType.SECOND_CASH_FLOW)) {
                boolean transfer = false;
                Map<String, Object> dictionary =
                        valuesDictionaryForColumnType(CsvParameterType.TRANSACTION_TYPE, true);
                List<Object> objects = new ArrayList<>(dictionary.values());
                for (Object o : objects) {
                    if (o instanceof MPTransactionType && ((MPTransactionType)o).identifier == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        transfer = true;
                        break;
                    }
                }
                if (transfer) {
                    requiredTypes.add(CsvParameterType.SECOND_CASH_FLOW);
                }
            }
        }

        return requiredTypes;
    }

    private MPCsvTransaction transactionByLineArray(List<String> lineArray, String importId, List<MPCsvTransaction> array) {
        if ((lineArray == null) || (lineArray.size() == 0)) {
            return null;
        }

        MPCsvTransaction transaction = new MPCsvTransaction(transactionLogic.createObject(), factoryCsv);

        String categoryName = null;
        String sumString = null;
        String currencyName = null;
        String cfName = null;
        String secondSumString = null;
        String incomeName = null;
        String expenseName = null;
        String timeString = null;

        if (importId != null) {
            importId = MPUtils.md5(importId);
        }

        MPTransaction importedTransaction = importTransactionLogic.getTransactionByCsvId(importId);

        if (importedTransaction != null) {
            transaction.setTransaction(importedTransaction);
            transaction.setImported(true);
        } else {
            transaction.getTransaction().setImportType(2);
            transaction.getTransaction().setCashFlowPrimaryKey(defaultBalancePk());

            for (MPCsvTransaction moneyProTransaction : array) {
                if (moneyProTransaction.getTransaction().getImportId().equals(importId)) {
                    importId += MPObject.UUID();
                }
            }

            if (importId != null) {
                transaction.getTransaction().setImportId(importId);
            }

            transaction.getTransaction().splitByCategory(null);

            // категорию и валюту обрабатываем последними
            List<Integer> indexesArray = new ArrayList<>();
            for (CsvParameterType type : dataTypeArray) {
                if (type == CsvParameterType.CATEGORY || type == CsvParameterType.CURRENCY) {
                    continue;
                }
                indexesArray.add(dataTypeArray.indexOf(type));
            }

            if (dataTypeArray.contains(CsvParameterType.CATEGORY)) {
                indexesArray.add(dataTypeArray.indexOf(CsvParameterType.CATEGORY));
            }
            if (dataTypeArray.contains(CsvParameterType.CURRENCY)) {
                indexesArray.add(dataTypeArray.indexOf(CsvParameterType.CURRENCY));
            }

            for (int i = 0; i < dataTypeArray.size(); i++) {
                if (lineArray.size() > i) {
                    CsvParameterType type = dataTypeArray.get(indexesArray.get(i));

                    if (type == CsvParameterType.UNKNOWN) {
                        continue;
                    }

                    String value = lineArray.get(indexesArray.get(i));

                    if (type == CsvParameterType.CATEGORY) {
                        categoryName = value;
                    } else if (type == CsvParameterType.CURRENCY) {
                        currencyName = value;
                    } else if (type == CsvParameterType.TIME) {
                        timeString = value;
                        continue;
                    } else if (type == CsvParameterType.SECOND_CASH_FLOW) {
                        cfName = value;
                    } else if (type == CsvParameterType.SUM) {
                        sumString = value;
                    } else if (type == CsvParameterType.DATE) {
                    } else if (type == CsvParameterType.SECOND_SUM) {
                        secondSumString = value;
                    } else if (type == CsvParameterType.INCOME_SUM) {
                        if (value.length() > 0 && !(value.equals("0"))) {
                            incomeName = value;
                        }
                    } else if (type == CsvParameterType.EXPENSE_SUM) {
                        if (value.length() > 0 && !(value.equals("0"))) {
                            expenseName = value;
                        }
                    }

                    insertValue(value, transaction, type);
                }
            }

            List<CsvParameterType> missingTypes = missingRequiredTypesForInsert();

            for (CsvParameterType type : missingTypes) {
                Object value = missingDataDictionary.get(type);

                if ((type == CsvParameterType.SECOND_CASH_FLOW &&
                        (secondSumString == null || secondSumString.equals("") ||
                                (secondSumString.equals(" ") && transaction.getTransaction().getTransactionType() != MPTransactionType.TransactionTypeIdentifierTransfer)))
                        || (type == CsvParameterType.CASH_FLOW &&
                        (transaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && dataTypeArray.contains(CsvParameterType.CASH_FLOW)))) {
                    continue;
                }
                insertObject(value, transaction, type);
            }

            if (sumString != null) {
                insertValue(sumString, transaction, CsvParameterType.SUM);
            }
            if (expenseName != null) {
                insertValue(expenseName, transaction, CsvParameterType.EXPENSE_SUM);
            }
            if (incomeName != null) {
                insertValue(incomeName, transaction, CsvParameterType.INCOME_SUM);
            }
            if (categoryName != null) {
                insertValue(categoryName, transaction, CsvParameterType.CATEGORY);
            }
            if (currencyName != null) {
                insertValue(currencyName, transaction, CsvParameterType.CURRENCY);
            }
            if (timeString != null) {
                insertValue(timeString, transaction, CsvParameterType.TIME);
            }
            if (cfName != null) {
                insertValue(cfName, transaction, CsvParameterType.SECOND_CASH_FLOW);
            }
            if (transaction.getTransaction().getDescription().equals(" ")) {
                transaction.getTransaction().setDescription("");
            }
        }

        if (transaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
            if (dataTypeArray.contains(CsvParameterType.SECOND_SUM) || transaction.getTransaction().getSecondSum() != 0.0) {
                if (!selectedSum() && transaction.getTransaction().getSum() == 0.0) {
                    transaction.getTransaction().setSum(transaction.getTransaction().getSecondSum());
                    if (!dataTypeArray.contains(CsvParameterType.CASH_FLOW) &&
                            dataTypeArray.contains(CsvParameterType.SECOND_CASH_FLOW) &&
                            secondSumString != null &&
                            MPParseUtils.parseAmountString(secondSumString, currencyLogic.currencySymbols()) > 0d) {
                        MPBalance balance1 = transaction.getTransaction().getCashFlow(balanceLogic);
                        transaction.getTransaction().setCashFlow(transaction.getTransaction().getSecondCashFlow(balanceLogic));
                        transaction.getTransaction().setSecondCashFlow(balance1);
                    }
                }
            } else {
                transaction.getTransaction().setSecondSum(transaction.getTransaction().getSum());
                if (!dataTypeArray.contains(CsvParameterType.CASH_FLOW) &&
                        dataTypeArray.contains(CsvParameterType.SECOND_CASH_FLOW) &&
                        sumString != null &&
                        MPParseUtils.parseAmountString(sumString, currencyLogic.currencySymbols()) > 0d) {
                    MPBalance balance1 = transaction.getTransaction().getCashFlow(balanceLogic);
                    transaction.getTransaction().setCashFlow(transaction.getTransaction().getSecondCashFlow(balanceLogic));
                    transaction.getTransaction().setSecondCashFlow(balance1);
                }
            }
        }

        transaction.getTransaction().setImportedBalance(transaction.getTransaction().getCashFlow(balanceLogic));

        return transaction;
    }

    private void insertValue(String value, MPCsvTransaction transaction, CsvParameterType type) {
        Object object = value;
        if (!TextUtils.isEmpty(value)) {
            if (!(valuesTypes().contains(type))) {
                switch (type) {
                    case DATE:
                        object = parseDateString(value);
                        break;
                    case TIME:
                        object = parseTimeString(value);
                        break;
                    case CURRENCY:
                        object = currencyLogic.getObject(value);
                        break;
                    case SUM:
                    case SECOND_SUM:
                    case INCOME_SUM:
                    case EXPENSE_SUM:
                        object = MPParseUtils.parseAmountString(value, currencyLogic.currencySymbols());
                        break;
                }
            } else {
                Map<String, Object> dictionary =
                        valuesDictionaryForColumnType(type, true);

                String key = value;
                if (type == CsvParameterType.CATEGORY && transaction.isIncome()) {
                    key = value + KEY_FOR_INCOME_CATEGORY;
                }

                if ((object = dictionary.get(key)) == null) {
                    return;
                } else if (object instanceof String && object.equals("")){
                    object = createObjectWithNameIfNeed(value,type, transaction.isIncome());
                } else if (type == CsvParameterType.CATEGORY && object instanceof MPCategory){
                    if (((MPCategory) object).isIncome() != transaction.isIncome()){
                        object = null;
                    }
                }

                if (object != null && type == CsvParameterType.CATEGORY) {
                    transaction.csv.categoryName = value;
                }
            }

            insertObject(object, transaction, type);
        }
    }

    private Date parseDateString(String value) {
        Date date = null;

        if (value != null) {
            date = parsedDateDictionary.get(value);
        }
        if (date == null) {
            date = MPParseUtils.parseOfxDate(value);
        }
        if (date == null) {
            date = new Date();
        }

        return date;
    }

    private int parseTimeString(String string) {
        Integer time = null;
        if (string != null) {
            time = parsedTimeDictionary.get(string);
        }
        if (time != null) {
            return time;
        }
        return 0;
    }

    private void insertObject(Object value, MPCsvTransaction transaction, CsvParameterType type) {
        if (value != null) {
            switch (type) {
                case CASH_FLOW:
                    transaction.getTransaction().setCashFlow((MPBalance) value);
                    break;
                case CATEGORY:
                    if (!transaction.getTransaction().getSplitTransactions().isEmpty()) {
                        transaction.getTransaction().getSplitTransactions().get(0).setCategory((MPCategory) value);
                    } else {
                        transaction.getTransaction().splitByCategory((MPCategory) value);
                    }
                    break;
                case PAYEE:
                    transaction.getTransaction().setPayee((MPPayee) value);
                    transaction.csv.payee = transaction.getTransaction().getPayee(payeeLogic).getName().toLowerCase();
                    transaction.getTransaction().csvPayee = transaction.csv.payee;
                    break;
                case DESCRIPTION:
                    if (!transaction.getTransaction().getDescription().isEmpty()) {
                        transaction.getTransaction().setDescription(transaction.getTransaction().getDescription() +
                                String.format("\n%s", value));
                    } else {
                        transaction.getTransaction().setDescription((String) value);
                    }
                    transaction.getTransaction().csvDescription = transaction.getTransaction().getDescription();
                    transaction.csv.description = transaction.getTransaction().getDescription();
                    break;
                case SUM: {
                    double sum = (double) value;
                    if (!dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE)) {
                        transaction.setIncome(sum >= 0);
                    }
                    if (sum < 0 && (!dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE) || !transaction.isIncome())) {
                        sum = sum * -1;
                    }
                    MPSplitTransaction split = null;
                    if (!transaction.getTransaction().getSplitTransactions().isEmpty()) {
                        split = transaction.getTransaction().getSplitTransactions().get(0);
                    } else {
                        split = transaction.getTransaction().splitByCategory(null);
                    }
                    split.sum = sum;
                    transaction.getTransaction().setSum(sum);
                    if (transaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        if (!dataTypeArray.contains(CsvParameterType.SECOND_SUM)) {
                            transaction.getTransaction().setSecondSum(sum);
                        }
                    }
                    if (!dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE)) {
                        if (transaction.isIncome()) {
                            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierIncome);
                        } else {
                            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierExpense);
                        }
                    }
                }
                break;
                case EXPENSE_SUM:
                case INCOME_SUM: {
                    double sum = (double) value;
                    if (sum < 0) {
                        sum = sum * -1;
                    }
                    if (!dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE)) {
                        transaction.setIncome(type == CsvParameterType.INCOME_SUM);
                    }
                    MPSplitTransaction split = null;
                    if (transaction.getTransaction().getSplitTransactions().size() > 0) {
                        split = transaction.getTransaction().getSplitTransactions().get(0);
                    } else {
                        split = transaction.getTransaction().splitByCategory(null);
                    }
                    split.sum = sum;
                    transaction.getTransaction().setSum(sum);
                    if (!dataTypeArray.contains(CsvParameterType.TRANSACTION_TYPE)) {
                        if (transaction.isIncome()) {
                            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierIncome);
                        } else {
                            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierExpense);
                        }
                    }
                }
                break;
                case SECOND_SUM: {
                    double sum = (double) value;
                    transaction.setIncome(sum >= 0);
                    if (sum < 0) {
                        sum = sum * -1;
                    }
                    transaction.getTransaction().setSecondSum(sum);
                }
                break;
                case CURRENCY:
                    if (transaction.getTransaction().getCashFlow(balanceLogic) != null &&
                            createdDataDictionary.get(transaction.getTransaction().getCashFlow(balanceLogic).getName() +
                                    CsvParameterType.CASH_FLOW) != null) {
                        transaction.getTransaction().getCashFlow(balanceLogic).setCurrency((MPCurrency) value);
                    }
                    if (transaction.getTransaction().getSecondCashFlow(balanceLogic) != null &&
                            createdDataDictionary.get(transaction.getTransaction().getSecondCashFlow(balanceLogic).getName() +
                                    CsvParameterType.CASH_FLOW) != null) {
                        transaction.getTransaction().getSecondCashFlow(balanceLogic).setCurrency((MPCurrency) value);
                    }
                    break;
                case TRANSACTION_TYPE: {
                    MPTransactionType transactionType = (MPTransactionType) value;
                    transaction.getTransaction().setTransactionType(transactionType);
                    transaction.setIncome(transactionType.isIncome());
                }
                break;
                case CLASS:
                    transaction.getTransaction().setClassType((MPClassType) value);
                    break;
                case TIME: {
                    int time = (int) value;
                    transaction.getTransaction().setDate(MPDateUtils.getDateByAddingTime(transaction.getTransaction().getDate(), time));
                }
                break;
                case SECOND_CASH_FLOW:
                    transaction.getTransaction().clearSplitTransactions();
                    transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierTransfer);
                    transaction.getTransaction().setSecondCashFlow((MPBalance) value);
                    break;
                case DATE:
                    if (!(value instanceof Date)) {
                        transaction.getTransaction().setDate(new Date());
                    } else {
                        transaction.getTransaction().setDate((Date) value);
                    }
                    break;
                case CONFIRMATION:
                    transaction.getTransaction().setCheckNumber((String) value);
                    break;
            }
        }
    }

    private Object createObjectWithNameIfNeed(String value, CsvParameterType type, boolean transactionIsIncome) {
        String name = value;
        if (type == CsvParameterType.CATEGORY && transactionIsIncome) {
            name = value + KEY_FOR_INCOME_CATEGORY;
        }

        String key = name+(type == CsvParameterType.SECOND_CASH_FLOW ? CsvParameterType.CASH_FLOW : type);

        Object object = createdDataDictionary.get(key);

        if (object == null) {
            switch (type) {
                case CASH_FLOW:
                case SECOND_CASH_FLOW:
                    object = balanceLogic.createObject();
                    ((MPBalance)object).setBalanceType(MPBalanceBase.BalanceTypeCashAssets);
                    ((MPBalance)object).setName(value);
                    ((MPBalance) object).setCurrency(currencyLogic.getDefaultCurrency());
                    break;
                case CATEGORY:
                    object = categoryInteractor.createObject();
                    ((MPCategory)object).setFlowType(transactionIsIncome ? 1 : 2);
                    ((MPCategory)object).setName(value);
                    break;
                case PAYEE:
                    object = payeeLogic.createObject();
                    ((MPPayee)object).setName(value);
                    break;
                case CLASS:
                    object = classTypeLogic.createObject();
                    ((MPClassType)object).setName(value);
                    break;
            }

            if (object != null) createdDataDictionary.put(key, object);
        }

        return object;
    }

    public boolean needSelectDateType() {

        if (dateFormat == null) {
            List<String> dataArray = dataForColumnWithTypeWithoutHeader(CsvParameterType.DATE);
            parseDateFormat(dataArray);

            if (dateFormat == null) {
                selectCurrentFormat();
            }
        }

        return dateFormatArray.size() > 1;
    }

    private String searchTimeSeparator(String string) {
        List<String> separators = new ArrayList<String>() {{
            add(" г.,");
            add(" г.");
            add("،");
            add(" 'klo'");
            add(" à");
            add(" klo");
            add(" at");
            add(" 'at'");
        }};

        String defaultDateFormat = " " + ((SimpleDateFormat)SimpleDateFormat.
                getDateInstance(DateFormat.MEDIUM)).toPattern().
                replace("MMM", "").
                replace("d", "").
                replace("y", "").
                replace(",", "").
                replace(" ", "");
        String defaultDateFormatWithComma = defaultDateFormat+",";

        String dateFormatWithuot4Apostrophe = defaultDateFormat.replace("\'", "");
        String dateFormatWithuot4ComaAndApostrophe = defaultDateFormatWithComma.replace("\'", "");
        if (dateFormatWithuot4Apostrophe.length() > 0) {
            separators.add(dateFormatWithuot4Apostrophe);
            separators.add(dateFormatWithuot4ComaAndApostrophe);
        }

        separators.add(".");
        separators.add(" ,");
        separators.add(",");

        int length = string.length();
        for (String separator : separators) {
            if (length < separator.length() ||
                    !string.substring(length-separator.length()).equals(separator)) {
                continue;
            }

            if (separator.equals(" à")) {
                separator = " \'à\'";
            } else if (separator.equals(" klo")) {
                separator = " 'klo'";
            } else if (separator.equals(" г.")) {
                separator = " 'г'.";
            } else if (separator.equals(" г.,")) {
                separator = " 'г'.,";
            }else if (separator.equals(" at")) {
                separator = " 'at'";
            }else if (separator.equals(dateFormatWithuot4Apostrophe)) {
                separator = defaultDateFormat;
            } else if (separator.equals(dateFormatWithuot4ComaAndApostrophe)) {
                separator = defaultDateFormatWithComma;
            }

            return separator;
        }

        return null;
    }

    private void parseDateFormat(List<String> dateArray) {
        if (dateArray.size() == 0) {
            return;
        }
        int middleIndex = dateArray.size()>1?dateArray.size()/2:0;
        String checkString = dateArray.get(middleIndex);

        List<String> prefixesArray = new ArrayList<String>(){{
            add("K.o.");
            add("AD ");
        }};

        // Обозначение эры в начале даты
        boolean needSearchAdditionalEra = false;
        for (String prefix : prefixesArray) {
            int index = checkString.indexOf(prefix);
            if (index != -1) {
                needSearchAdditionalEra = true;
                if (index != 0) {
                    checkString = checkString.substring(0, index+1);
                } else {
                    checkString = checkString.substring(index+prefix.length());
                }
                checkString = checkString.trim();
                break;
            }
        }

        // Ищем символ в конце, который мешает определению формата
        String timeSeparator = searchTimeSeparator(checkString);
        boolean needFindTimeSeparator = TextUtils.isEmpty(timeSeparator);
        boolean needAddTimeSeparator = false;

        String timeFormatString = null;
        int length = checkString.length();
        boolean needTruncateFormat = false;

        if (length > 8) {
            checkString = checkString.toLowerCase();

            int index = checkString.indexOf(":");

            if (index != -1) {
                if (index - 2 > 0) {
                    String timeString = checkString.substring(index-2);
                    timeFormatString = parseTimeFormatAtString(timeString);
                    checkString = checkString.substring(0, index-2);

                    if (checkString.charAt(checkString.length()-1) == ' ') {
                        checkString = checkString.substring(0, checkString.length()-1);
                        timeFormatString = " " + timeFormatString;
                    } else if (timeString.length() > 0 && timeString.charAt(0) == ' ') {
                        timeFormatString = " " + timeFormatString;
                    }

                    if (timeSeparator == null) {
                        timeSeparator = searchTimeSeparator(checkString);

                        if (!TextUtils.isEmpty(timeSeparator)) {
                            needAddTimeSeparator = true;
                        }
                    }
                } else if (index - 2 == 0) {
                    int dotIndex = checkString.lastIndexOf(":");
                    if (dotIndex + 2 < length) {
                        String timeString = checkString.substring(0, dotIndex + 3);
                        timeFormatString = parseTimeFormatAtString(timeString);
                        checkString = checkString.substring(dotIndex + 3);
                        if (checkString.charAt(0) == ',') {
                            checkString = checkString.substring(1);
                            timeFormatString += ",";
                        }
                        if (checkString.charAt(0) == ' ') {
                            checkString = checkString.substring(1);
                            timeFormatString += " ";
                        } else if (timeString.length() > 0 && timeString.charAt(0) == ' ') {
                            timeFormatString = " " + timeFormatString;
                        }
                        needTruncateFormat = true;
                    }
                    if (timeSeparator == null) {
                        timeSeparator = searchTimeSeparator(checkString);

                        if (!TextUtils.isEmpty(timeSeparator)) {
                            needAddTimeSeparator = true;
                        }
                    }
                }
            }
        } else {
            boolean isDotFormat = false;

            String divider = "-";
            int dateTypeDivider = MPParseUtils.numberOfSubstring(".", checkString);
            int countOfNumbers = MPParseUtils.numberOfSubstring(divider, checkString);
            if (countOfNumbers == 0) {
                countOfNumbers = MPParseUtils.numberOfSubstring(checkString, "/");
                if (countOfNumbers > 0) {
                    divider = "/";
                }
            }

            if (dateTypeDivider > 2 || ((dateTypeDivider > 0) && (countOfNumbers == 2))) {
                isDotFormat = true;
            }

            if (isDotFormat) {
                if (countOfNumbers > 0) { // в дате формате есть время, парсим
                    int dotIndex = checkString.indexOf(".");
                    int divideIndex = checkString.indexOf(divider);

                    int firstDot = divideIndex;

                    if (dotIndex != -1) {
                        firstDot = Math.max(dotIndex, firstDot);
                    }

                    firstDot -= 2;
                    if (firstDot > 0) {
                        String timeString = checkString.substring(firstDot);
                        timeFormatString = parseTimeFormatAtString(timeString);

                        checkString = checkString.substring(0, firstDot);

                        if (checkString.charAt(checkString.length()-1) == ' ') {
                            checkString = checkString.substring(0, checkString.length()-1);
                            timeFormatString = " " + timeFormatString;
                        } else if (timeString.length() > 0 && timeString.charAt(0) == ' ') {
                            timeFormatString = " " + timeFormatString;
                        }
                    }

                } else {
                    int dotIndex = checkString.lastIndexOf(".");
                    int spaceIndex = dotIndex - 1;

                    if (checkString.charAt(dotIndex-2) != ' ') {
                        spaceIndex -= 1;
                        if (checkString.charAt(dotIndex-3) != ' ') {
                            dotIndex = checkString.substring(0, spaceIndex).lastIndexOf(".");
                            spaceIndex = dotIndex - 1;

                            if (checkString.charAt(dotIndex-2) != ' ') {
                                spaceIndex -= 1;
                            }
                        }
                    }

                    String timeString = checkString.substring(spaceIndex);
                    timeFormatString = parseTimeFormatAtString(timeString);
                    checkString = checkString.substring(0, spaceIndex);

                    spaceIndex -= 1;

                    if (checkString.charAt(spaceIndex) != ' ') {
                        checkString = checkString.substring(0, checkString.length()-1);
                        timeFormatString = " " + timeFormatString;
                    } else if (timeString.length() > 0 && timeString.charAt(0) == ' ') {
                        timeFormatString = " " + timeFormatString;
                    }
                }

                if (timeSeparator == null) {
                    timeSeparator = searchTimeSeparator(checkString);

                    if (!TextUtils.isEmpty(timeSeparator)) {
                        needAddTimeSeparator = true;
                    }
                }
            }
        }

        List<String> dateFormatsArray = parseDateFormatAtString(checkString, dateArray);

        if (needAddTimeSeparator) {
            List<String> tmpArray = new ArrayList<>();
            for (String str : dateFormatsArray) {

                int sepIndex = str.length()-timeSeparator.length()-1;
                if (sepIndex < 0) {
                    sepIndex = 0;
                }

                if (str.indexOf(timeSeparator, sepIndex) == -1) {
                    str += timeSeparator;
                }
                tmpArray.add(str);
            }
            dateFormatsArray = new ArrayList<>(tmpArray);
        }

        if (timeFormatString != null) {
            List<String> tmpFormatsArray = new ArrayList<>();
            for (String formatString : dateFormatsArray) {
                if (needTruncateFormat) {
                    tmpFormatsArray.add(timeFormatString + formatString);
                } else {
                    tmpFormatsArray.add(formatString + timeFormatString);
                }
            }

            dateFormatsArray = new ArrayList<>(tmpFormatsArray);
        }

        if (!needFindTimeSeparator) {
            List<String> tmpFormatsArray = new ArrayList<>();
            for (String formatString : dateFormatsArray) {
                tmpFormatsArray.add(formatString+timeSeparator);
            }

            dateFormatsArray = new ArrayList<>(tmpFormatsArray);
        }


        if (needSearchAdditionalEra) {
            List<String> tmpFormatsArray = new ArrayList<>();
            for (String formatString : dateFormatsArray) {
                tmpFormatsArray.add("GGGGG" + formatString);
            }

            dateFormatsArray = new ArrayList<>(tmpFormatsArray);
        }

        dateFormatArray = dateFormatsArray;
    }

    private List<String> parseDateFormatAtString(String string, List<String> dateArray) {
        List<String> formatsArray = new ArrayList<>();

        String checkString = string;

        int length = string.length();
        String comaAfterIndex = null;
        if (length > 0 && string.charAt(string.length()-1) == ',') {
            comaAfterIndex = ",";
            checkString = string.substring(0, string.length()-1);
            length -= 1;
        }

        if (length == 8 ||
                length == 7 ||
                (checkString.contains("\\U0000200f/") && length-22 < 7)) {
            // 21.12.16
            // 12.21.16
            // mm.dd.yy
            // 16.12.21
            // yy.MM.dd
            // MM-dd-yy
            // yy-MM-dd
            // 20161221
            String[] dataSeparatorsArray = new String[]{".", "-", "\\U0000200f/", "/"};
            boolean isSeparatorFound = false;
            for (String separator : dataSeparatorsArray) {
                if (checkString.contains(separator)) {
                    String mmSlashDdSlashyyFormatString = "MM%sdd%syy";
                    String ddSlashMmSlashyyFormatString = "dd%sMM%syy";
                    String yySlashMmSlashDdFormatString = "yy%sMM%sdd";
                    String yySlashDdSlashMmFormatString = "yy%sdd%sMM";

                    String[] separatorFormatsArray = new String[]{yySlashMmSlashDdFormatString,
                            yySlashDdSlashMmFormatString,
                            mmSlashDdSlashyyFormatString,
                            ddSlashMmSlashyyFormatString};

                    for (String formatString : separatorFormatsArray) {
                        formatString = String.format(formatString, separator, separator);
                        if (length == 7) {
                            if (checkDateFormat(formatString, dateArray, separator)) {
                                formatsArray.add(formatString);
                            }
                        } else if (checkDateFormat(formatString, dateArray, false)) {
                            formatsArray.add(formatString);
                        }
                    }

                    isSeparatorFound = true;
                    break;
                }
            }

            if (!isSeparatorFound) {
                String[] noSeparatorFormatsArray = new String[]{"yyyyMMdd", "MMddyyyy", "yyyyddMM", "ddMMyyyy"};
                for (String formatString : noSeparatorFormatsArray) {
                    if (checkDateFormat(formatString, dateArray, true)) {
                        formatsArray.add(formatString);
                    }
                }
            }

        } else if (length == 9) {
            // 16-dec-09
            // 09-dec-16
            String key = null;
            List<String> dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(dateFormatSymbols.getShortMonths()));
            for (String str: dateFormatSymbolsArray) {
                if (checkString.contains(str.toLowerCase())) {
                    key = "MMM";
                    break;
                }
            }

            if (key != null && checkString.contains("-")) {
                String[] monthFormatsArray = new String[]{"yy%sMMM%sdd", "dd%sMMM%syy"};

                for (String formatString : monthFormatsArray) {
                    formatString = String.format(formatString, "-", "-");
                    if (checkDateFormat(formatString, dateArray, false)) {
                        formatsArray.add(formatString);
                    }
                }
            }
        } else if (length == 10 ||
                (checkString.contains("\\U0000200f/") && length-22 == 8)) {
            // 2016.12.21
            // 2016.21.12
            // 12.21 2016
            // 21.12.2016
            String[] dataSeparatorsArray = new String[]{".", "-", "\\U0000200f/", "/"};

            for (String separator : dataSeparatorsArray) {
                if (checkString.contains(separator)) {
                    String ddSlashMMSlashyyyyFormatString = "dd%sMM%syyyy";
                    String mmSlashDdSlashyyyyFormatString = "MM%sdd%syyyy";
                    String yyyyCommaMmCommaDdFormatString = "yyyy%sMM%sdd";
                    String yyyyCommaDdCommaMmFormatString = "yyyy%sdd%sMM";
                    String mmspaceddSpaceyyyyFormatString = "MM%sdd yyyy";
                    String ddspacemmSpaceyyyyFormatString = "dd%sMM yyyy";

                    String[] separatorFormatsArray;

                    if (checkString.indexOf(separator) == 4) {
                        separatorFormatsArray = new String[]{yyyyCommaMmCommaDdFormatString,
                                yyyyCommaDdCommaMmFormatString};

                        for (String formatString : separatorFormatsArray) {
                            formatString = String.format(formatString, separator, separator);

                            if (checkDateFormat(formatString, dateArray, true)) {
                                formatsArray.add(formatString);
                            }
                        }

                    } else if (MPParseUtils.numberOfSubstring(separator, checkString) == 1) {
                        // mm space dd yyyy
                        // MM-dd yyyy
                        // 12.21 yyyy

                        separatorFormatsArray = new String[]{mmspaceddSpaceyyyyFormatString,
                                ddspacemmSpaceyyyyFormatString};

                        for (String formatString : separatorFormatsArray) {
                            formatString = String.format(formatString, separator);

                            if (checkDateFormat(formatString, dateArray, false)) {
                                formatsArray.add(formatString);
                            }
                        }

                    } else {
                        // 12.21.2016
                        // 21.12.2016
                        separatorFormatsArray = new String[]{mmSlashDdSlashyyyyFormatString,
                                ddSlashMMSlashyyyyFormatString};

                        for (String formatString : separatorFormatsArray) {
                            formatString = String.format(formatString, separator, separator);

                            if (checkDateFormat(formatString, dateArray, false)) {
                                formatsArray.add(formatString);
                            }
                        }
                    }
                }
            }
        } else if (length >= 11) {
            // MMM dd yyyy
            // MMM dd, yyyy
            // dd MMM yyyy
            // dd MMM, yyyy
            // yyyy MMM dd
            // yyyy, MMM dd

            DateFormatSymbols currDayFormatSymbol = new DateFormatSymbols(CSVLocale);
            DateFormatSymbols.getAvailableLocales();

            String key = null;
            int i = 0;
            List<String> dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(currDayFormatSymbol.getShortMonths()));
            for (String str: dateFormatSymbolsArray) {
                i = checkString.indexOf(str.toLowerCase());
                if (i != -1) {
                    key = "MMM";
                    break;
                }
            }

            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(enDateFormatSymbols.getShortMonths()));
                for (String str: dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        userEnDateFormatter = true;
                        key = "MMM";
                        break;
                    }
                }

            }

            int j = checkString.indexOf(" г.");

            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(dateFormatSymbols.getMonths()));
                for (String str : dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        key = "MMMM";
                        break;
                    }
                }
            }
            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(enDateFormatSymbols.getMonths()));
                for (String str: dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        key = "MMMM";
                        userEnDateFormatter = true;
                        break;
                    }
                }

            }

            if (key != null) {
                boolean hasComma = checkString.contains(",");

                if (i == 0) {

                    if (hasComma) {
                        string = String.format("%s dd, yyyy", key);
                    } else {
                        string = String.format("%s dd yyyy", key);
                    }

                    if (j != -1) {
                        string += "\'г\'.";
                    }

                    formatsArray.add(string);
                } else {
                    String prefix = checkString.substring(0, i);

                    if (prefix.indexOf(".") == prefix.length()-1) {
                        formatsArray.add(String.format("dd. %s yyyy", key));
                    }
                }

                if (hasComma) {
                    string = String.format("dd %s, yyyy", key);
                } else {
                    string = String.format("dd %s yyyy", key);
                }

                if (j != -1) {
                    string += " \'г\'.";
                }

                formatsArray.add(string);

                if (j == -1) {
                    if (hasComma) {
                        string = String.format("yyyy, %s dd", key);
                    } else {
                        string = String.format("yyyy %s dd", key);
                    }

                    formatsArray.add(string);
                }
            }
        }

        if (formatsArray.size() == 0) {
                String[] dataSeparatorsArray = new String[]{"/", ". ", ".", "-"};
                for (String separator : dataSeparatorsArray) {
                    if (MPParseUtils.numberOfSubstring(separator, checkString) == 2) {
                        List<String> array = parseDateFormatAtString(checkString, dateArray, separator);
                        formatsArray.addAll(array);
                        break;
                    }
                }
            }

        if (formatsArray.size() == 0) {
            List<String> dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(dateFormatSymbols.getShortMonths()));

            String key = null;
            int i = -1;
            for (String str: dateFormatSymbolsArray) {
                i = checkString.indexOf(str.toLowerCase());
                if (i != -1) {
                    key = "MMM";
                    break;
                }
            }

            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(enDateFormatSymbols.getShortMonths()));
                for (String str : dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        userEnDateFormatter = true;
                        key = "MMM";
                        break;
                    }
                }
            }

            int j = checkString.indexOf(" г.");

            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(dateFormatSymbols.getMonths()));
                for (String str: dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        key = "MMMM";
                        break;
                    }
                }
            }
            if (key == null) {
                dateFormatSymbolsArray = new ArrayList<>(Arrays.asList(enDateFormatSymbols.getMonths()));
                for (String str : dateFormatSymbolsArray) {
                    i = checkString.indexOf(str.toLowerCase());
                    if (i != -1) {
                        key = "MMMM";
                        userEnDateFormatter = true;
                        break;
                    }
                }
            }

            if (key != null) {
                boolean hasComma = checkString.contains(",");

                if (i == 0) {
                    if (hasComma) {
                        string = String.format("%s dd, yyyy", key);
                    } else {
                        string = String.format("%s dd yyyy", key);
                    }

                    if (j != -1) {
                        string += "\'г\'.";
                    }
                    formatsArray.add(string);
                } else {
                    String prefix = checkString.substring(0, i);

                    if (prefix.indexOf(".") == prefix.length()-1) {
                        formatsArray.add(String.format("dd. %s yyyy", key));
                    }
                }

                if (hasComma) {
                    string = String.format("dd %s, yyyy", key);
                } else {
                    string = String.format("dd %s yyyy", key);
                }

                if (j != -1) {
                    string += " \'г\'.";
                }

                formatsArray.add(string);

                if (j == -1) {
                    if (hasComma) {
                        string = String.format("yyyy, %s dd", key);
                    } else {
                        string = String.format("yyyy %s dd", key);
                    }

                    formatsArray.add(string);
                }
            }
        }

        if (comaAfterIndex != null) {
            List<String> tmpFormatsArray = new ArrayList<>();
            for (String formatString : formatsArray) {
                tmpFormatsArray.add(formatString+comaAfterIndex);
            }

            formatsArray = new ArrayList<>(tmpFormatsArray);
        }

        return formatsArray;
    }

    private List<String> parseDateFormatAtString(String string, List<String> dateArray, String separator) {
        List<String> formatsArray = new ArrayList<>();

        String[] components = string.split(separator);
        if (components.length >= 3) {
            for (String component : components) {
                if (component.length() == 0 || !MPNumberUtilsJava.isNumeric(component)) {
                    return formatsArray;
                }
            }

            String firsetOrLastComponent = null;
            int position = -1;
            if (components[0].length() == 4 || components[2].length() == 4) {
                firsetOrLastComponent = "yyyy";

                if (components[0].length() == 4) {
                    position = 1;
                } else {
                    position = 3;
                }
            } else {
                firsetOrLastComponent = "yy";
            }

            String formatString = String.format("%s%sdd%sMM", firsetOrLastComponent, separator, separator);
            if (position == 1 || position == -1) {
                if (checkDateFormat(formatString, dateArray, separator)) {
                    formatsArray.add(formatString);
                }
            }

            formatString = String.format("%s%sMM%sdd", firsetOrLastComponent, separator, separator);
            if (position == 1 || position == -1) {
                if (checkDateFormat(formatString, dateArray, separator)) {
                    formatsArray.add(formatString);
                }
            }

            formatString = String.format("dd%sMM%s%s", separator, separator, firsetOrLastComponent);
            if (position == 3 || position == -1) {
                if (checkDateFormat(formatString, dateArray, separator)) {
                    formatsArray.add(formatString);
                }
            }

            formatString = String.format("MM%sdd%s%s", separator, separator, firsetOrLastComponent);
            if (position == 3 || position == -1) {
                if (checkDateFormat(formatString, dateArray, separator)) {
                    formatsArray.add(formatString);
                }
            }
        }

        return formatsArray;
    }

    private void selectCurrentFormat() {
        if (dateFormatArray.size() > 0) {
            if (dateFormatArray.size() == 1) {
                dateFormat = dateFormatArray.get(0);
            } else {
                for (String formatString : dateFormatArray) {
                    SimpleDateFormat formatter = new SimpleDateFormat(formatString, applicationContext.getResources().getConfiguration().getLocales().get(0));
                    String string = formatter.toString();
                    if (isEqualsFormats(string, formatString)) {
                        dateFormat = formatString;
                        break;
                    }
                }
            }

            if (dateFormat == null) {
                dateFormat = dateFormatArray.get(0);
            }
        }
    }

    private boolean isEqualsFormats(String currentFormat, String correctFormat) {
        if (currentFormat.equals(correctFormat)) {
            return true;
        }

        int ddIndex = currentFormat.indexOf("dd");
        int MMIndex = currentFormat.indexOf("MM");
        int yyIndex = currentFormat.indexOf("yy");

        int checkDdIndex = correctFormat.indexOf("dd");
        int checkMMIndex = correctFormat.indexOf("MM");
        int checkYyIndex = correctFormat.indexOf("yy");

        if (ddIndex == checkDdIndex && MMIndex == checkMMIndex && yyIndex == checkYyIndex) {
            return true;
        }

        return false;
    }

    private boolean checkDateFormat(String formatString, List<String> array, String separator) {
        // Проверяем на валидность день не превышает 31 месяц не больше 12
        int ddIndex = formatString.indexOf("dd");
        int MMIndex = formatString.indexOf("MM");

        int yyIndex = formatString.indexOf("yy");

        if (ddIndex == -1 || MMIndex == -1 || yyIndex == -1 ) {
            return false;
        }

        List<Integer> indexesArray = new ArrayList<Integer>(){{
            add(ddIndex);
            add(MMIndex);
            add(yyIndex);
        }};
        Collections.sort(indexesArray);

        int ddArrayIndex = indexesArray.indexOf(ddIndex);
        int MMArrayIndex = indexesArray.indexOf(MMIndex);

        boolean isValid = true;
        for (String value : array) {
            String[] components = value.split(separator);
            if (components.length >= 3) {
                String day = components[ddArrayIndex];
                if (day.length() > 2) {
                    day = day.substring(0, 2);
                }
                int dayValue = Integer.valueOf(day);
                if (dayValue < 1 || dayValue > 31) {
                    isValid = false;
                    break;
                }

                String months = components[MMArrayIndex];
                if (months.length() > 2) {
                    months = months.substring(0, 2);
                }
                int monthValue = Integer.valueOf(months);
                if (monthValue < 1 || monthValue > 12) {
                    isValid = false;
                    break;
                }
            }
        }

        return isValid;
    }

    private boolean checkDateFormat(String formatString, List<String> array, boolean checkYear) {
        // Проверяем на валидность день не превышает 31 месяц не больше 12
        int ddIndex = formatString.indexOf("dd");
        int MMIndex = formatString.indexOf("MM");
        int yyyyIndex = formatString.indexOf("yyyy");


        if (ddIndex == -1 || MMIndex == -1 || (yyyyIndex == -1 && checkYear) ) {
            return false;
        }

        boolean isValid = true;
        for (int i = 0; i < array.size(); i++) {
            String value = array.get(i);

            String[] prefixesArray = new String[]{"K.o.", "AD "};

            for (String prefix : prefixesArray) {
                int index = value.indexOf(prefix);
                if (index != -1) {
                    if (index != 0) {
                        value = value.substring(0, index);
                    } else {
                        value = value.substring(index+prefix.length());
                    }
                    value = value.trim();
                    break;
                }
            }

            // слишком короткие значения пропускаем
            if (!(value.length() >= ddIndex+2 && value.length() >= MMIndex+2 && (!checkYear || value.length() >= yyyyIndex+4))) {
                continue;
            }

            String day = value.substring(ddIndex, ddIndex+2);
            try {
                int dayValue = Integer.valueOf(day);
                if (dayValue < 1 || dayValue > 31) {
                    isValid = false;
                    break;
                }
            } catch (NumberFormatException e) {
                isValid = false;
                break;
            }

            if (checkYear) {
                String year = value.substring(yyyyIndex, yyyyIndex + 4);
                try {
                    int yearValue = Integer.valueOf(year);
                    if (yearValue < 1970) {
                        isValid = false;
                        break;
                    }
                } catch (NumberFormatException e) {
                    isValid = false;
                    break;
                }
            }

            String month = value.substring(MMIndex, MMIndex+2);
            try {
                int monthValue = Integer.valueOf(month);
                if (monthValue < 1 || monthValue > 12) {
                    return value.contains("MMM");
                }
            } catch (NumberFormatException e) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    private List<String> dataForColumnWithTypeWithoutHeader(CsvParameterType type) {
        int index = columnForType(type);
        List<String> dataArray = dataForColumnAtIndex(index, false);

        if (dataArray.size() > 0 && hasHeader) {
            dataArray = dataArray.subList(1, dataArray.size());
        }
        return dataArray;
    }

    private void parseDateAndTime() {
        parsedDateDictionary.clear();

        if (dateFormat != null) {
            // Парсим и начинаем записывать значения
            List<String> dateTimeArray = dataForColumnWithTypeWithoutHeader(CsvParameterType.DATE);
            if (dateTimeArray.size() == 0) {
                return;
            }

            DateFormat formatter = new SimpleDateFormat(dateFormat, (userEnDateFormatter ?
                            Locale.ENGLISH :
                            applicationContext.getResources().getConfiguration().getLocales().get(0))
            );

            Date date = null;
            try {
                date = formatter.parse(dateTimeArray.get(0));
            } catch (ParseException pe) {
                formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                try {
                    date = formatter.parse(dateTimeArray.get(0));
                    userEnDateFormatter = true;
                } catch (ParseException pee) {
                    logger.exception(TAG, pe);
                }
            }


            for (String string : dateTimeArray) {

                date = null;
                try {
                    date = formatter.parse(string);
                } catch (ParseException pe) {
                    logger.exception(TAG, pe);
                }

                if (date == null && string.contains("mm:ss")) {
                    String tmpString = dateFormat.replace("mm:ss", "mm");
                    DateFormat tmpFormatter = new SimpleDateFormat(tmpString,
                            (userEnDateFormatter ?
                                Locale.ENGLISH :
                                applicationContext.getResources().getConfiguration().getLocales().get(0))
                    );

                    try {
                        date = tmpFormatter.parse(string);
                    } catch (ParseException pe) {
                        logger.exception(TAG, pe);
                    }

                    formatter = new SimpleDateFormat(dateFormat, (userEnDateFormatter ?
                            Locale.ENGLISH :
                            applicationContext.getResources().getConfiguration().getLocales().get(0))
                    );
                }

                if (date != null) {
                    parsedDateDictionary.put(string, date);
                }
            }
        }

        if (timeFormat != null) {
            List<String> timeTimeArray = dataForColumnWithTypeWithoutHeader(CsvParameterType.TIME);
            DateFormat formatter = new SimpleDateFormat(timeFormat, applicationContext.getResources().getConfiguration().getLocales().get(0));

            Date date = null;
            for (String string : timeTimeArray) {
                date = null;

                try {
                    date = formatter.parse(string);
                } catch (ParseException pe) {
                    logger.exception(TAG, pe);
                }

                if (date != null) {
                    parsedTimeDictionary.put(string, (int) (date.getTime() - MPDateUtils.startOfDay(date).getTime()));
                }
            }
        }
    }

    private void parseTimeFormat(List<String> dateArray) {
        if (dateArray.size() == 0) {
            return;
        }

        int middleIndex = dateArray.size()>1?dateArray.size()/2:0;
        String checkString = dateArray.get(middleIndex);

        timeFormat = parseTimeFormatAtString(checkString);
    }

    private String parseTimeFormatAtString(String checkString) {
        String timeFormat = null;
        String originalString = checkString.toLowerCase().trim();
        checkString = originalString;

        boolean needAmPm = false;
        int index = checkString.indexOf("pm");
        if (index != -1) {
            needAmPm = true;
        } else {
            index = checkString.indexOf("am");
            if (index != -1) {
                needAmPm = true;
            }
        }

        String[] separatorsArray = new String[]{":", "-", "."};

        for (String separator : separatorsArray) {
            int numberOfSeparators = MPParseUtils.numberOfSubstring(separator, checkString);

            if (numberOfSeparators > 0) {
                int sepIndex = checkString.indexOf(separator);
                String hhFormat = "HH";
                if (sepIndex == 1) {
                    hhFormat = "H";
                }

                if (numberOfSeparators == 1) {
                    int stringLength = checkString.length()-sepIndex;
                    if ((stringLength-3 > 2) && checkString.charAt(stringLength-2) == '.') {
                        timeFormat = hhFormat + separator + "mm.ss";

                    } else {
                        timeFormat = hhFormat + separator + "mm";
                    }
                } else {
                    timeFormat = hhFormat + separator + "mm" + separator + "ss";
                }

                break;
            }
        }

        if (timeFormat != null && needAmPm) {
            timeFormat = timeFormat + " a";
        }

        if (timeFormat == null) {
            logger.d(TAG, "time format no parsed");
        }

        return timeFormat;
    }

    private String getString(int identifier) {
        return applicationContext.getString(identifier);
    }

    public List<String> getDateFormatArray() {
        return dateFormatArray;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public boolean importedInDefaultBalance() {
        return !dataTypeArray.contains(CsvParameterType.CASH_FLOW);
    }

    private void findCSVLocale(String name) {

        if (isFoundCSVLocale){
            return;
        }

        for (int sid: HEADERS_IDS) {
            for (Locale locale : Locale.getAvailableLocales()) {
                Resources localeResources = getLocalizedResources(locale);
                String str = localeResources.getString(sid).toLowerCase();

                if (str.equals(name.toLowerCase())) {
                    logger.d(TAG, "Locale of CSV detected: " + locale.toString());
                    isFoundCSVLocale = true;
                    CSVLocale = locale;
                    return;
                }
            }
        }

        logger.d(TAG, "Locale wasn't detected, set English");
        isFoundCSVLocale = true;
        CSVLocale = Locale.ENGLISH;
    }

    private int findIdByString(String name) {

        Resources compareResources = getLocalizedResources(CSVLocale);

        for (int sid: HEADERS_IDS) {
            String str = compareResources.getString(sid).toLowerCase();
            if (name.toLowerCase().equals(str)) {
                return sid;
            }
        }

        return NOT_FOUND;
    }

    public List<String> getLineArray() {
        return dataLineArray;
    }

    private Resources getLocalizedResources(Locale desiredLocale) {
        Configuration conf = applicationContext.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = applicationContext.createConfigurationContext(conf);

        return localizedContext.getResources();
    }

    @Singleton
    public static class Factory {
        private final Context context;
        private final ILogger logger;
        private final CategoryInteractor categoryInteractor;
        private final MPCurrencyLogic currencyLogic;
        private final MPTransactionLogic transactionLogic;
        private final MPBalanceLogic balanceLogic;
        private final MPPayeeLogic payeeLogic;
        private final MPImportTransactionLogic importTransactionLogic;
        private final MPCategorizationManager categorizationManager;
        private final MPClassTypeLogic classTypeLogic;
        private final MPTransactionTypeLogic transactionTypeLogic;
        private final MPCsv.Factory factoryCsv;

        @Inject
        public Factory(Context context,
                                  ILogger logger,
                                  CategoryInteractor categoryInteractor,
                                  MPCurrencyLogic currencyLogic,
                                  MPTransactionLogic transactionLogic,
                                  MPBalanceLogic balanceLogic,
                                  MPPayeeLogic payeeLogic,
                                  MPImportTransactionLogic importTransactionLogic,
                                  MPCategorizationManager categorizationManager,
                                  MPClassTypeLogic classTypeLogic,
                                  MPTransactionTypeLogic transactionTypeLogic,
                                  MPCsv.Factory factoryCsv) {
            this.context = context;
            this.logger = logger;
            this.categoryInteractor = categoryInteractor;
            this.currencyLogic = currencyLogic;
            this.transactionLogic = transactionLogic;
            this.balanceLogic = balanceLogic;
            this.payeeLogic = payeeLogic;
            this.importTransactionLogic = importTransactionLogic;
            this.categorizationManager = categorizationManager;
            this.classTypeLogic = classTypeLogic;
            this.transactionTypeLogic = transactionTypeLogic;
            this.factoryCsv = factoryCsv;
        }

        public MPCsvParser create(MPImportManager importManager) {
            return new MPCsvParser(
                    importManager,
                    context,
                    logger,
                    categoryInteractor,
                    currencyLogic,
                    transactionLogic,
                    balanceLogic,
                    payeeLogic,
                    importTransactionLogic,
                    categorizationManager,
                    classTypeLogic,
                    transactionTypeLogic,
                    factoryCsv
            );
        }
    }
}
