package com.jaltenia.moneyproandroid.datamanager.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxLogic;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Keywords of imported texts (table keyWords): each word points to the category, or marks a
 * transfer, that imports suggest for a text holding it. Provided by KeyWordLogicModule.
 */
public class MPKeyWordLogic extends MPBaseLogicT<MPKeyWord> {

    private final IExecutor executor;
    private final MPKeyWord.Factory factoryKeyWord;

    public MPKeyWordLogic(ILogger logger, IExecutor executor, MPKeyWord.Factory factoryKeyWord) {
        super(logger);
        this.executor = executor;
        this.factoryKeyWord = factoryKeyWord;
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicKeyWord;
    }

    @Override
    public MPKeyWord createObject() {
        return factoryKeyWord.create();
    }

    /**
     * Keywords are only read one by one.
     */
    @Override
    public List<MPKeyWord> getObjects() {
        return new ArrayList<>();
    }

    /**
     * The keyword row for the word, read on the executor's read-only database, or null.
     */
    @Override
    public MPKeyWord getObject(String keyWord) {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) ->
                    executor.withDatabaseReadOnly((database, c) -> fetch(database, keyWord), continuation));
        } catch (InterruptedException e) {
            exception(e);
            return null;
        }
    }

    public MPKeyWord getObject(MPContext context, String keyWord) {
        return fetch(context.database, keyWord);
    }

    private MPKeyWord fetch(SQLiteDatabase database, String keyWord) {
        MPKeyWord object = null;
        Cursor cursor = database.rawQuery("SELECT * FROM keyWords WHERE keyWord = ?", new String[]{keyWord});
        if (cursor.moveToFirst()) {
            object = factoryKeyWord.create();
            object.setContentValues(cursor, logger);
        }
        cursor.close();
        return object;
    }

    /**
     * Learns keywords from the descriptions of imported CSV transactions, as the OFX import does
     * from memos: a word of a description becomes a keyword of the transaction's category when it
     * also occurs in the earlier imported texts of that category. A stored keyword that points to
     * another category is deleted.
     */
    public void addKeyWordsForArray(List<MPCsvTransaction> transactions, MPOfxLogic ofxLogic, CategoryInteractor categoryInteractor, MPDatabaseRunnable runnable) {
        if (transactions == null) {
            return;
        }
        for (MPCsvTransaction transaction : transactions) {
            if (transaction.getCsv() == null || transaction.getTransaction() == null) {
                continue;
            }
            MPCategory category = transaction.getTransaction().getFirstCategoryFromSplit(categoryInteractor);
            addKeyWordsForString(transaction.getCsv().description, category, ofxLogic, runnable);
        }
    }

    private void addKeyWordsForString(String str, MPCategory category, MPOfxLogic ofxLogic, MPDatabaseRunnable runnable) {
        if (TextUtils.isEmpty(str) || category == null) return;

        List<String> earlierTexts = ofxLogic.getOfxMEMOArrayByCategory(category.getPrimaryKey(), new MPContext(runnable.database));
        List<String> earlierWords = new ArrayList<>();
        for (String text : earlierTexts) {
            for (String word : MPParseUtils.csvParse(MPParseUtils.clear(text))) {
                if (!earlierWords.contains(word)) earlierWords.add(word);
            }
        }

        for (String word : MPParseUtils.csvParse(MPParseUtils.clear(str))) {
            if (!earlierWords.contains(word)) continue;

            MPKeyWord keyWord = getObject(new MPContext(runnable.database), word);
            if (keyWord != null) {
                if (keyWord.getCategory() == null || !keyWord.getCategory().getPrimaryKey().equals(category.getPrimaryKey())) {
                    keyWord.deleteDirectly(runnable);
                }
            } else {
                keyWord = factoryKeyWord.create();
                keyWord.setCategory(category);
                keyWord.setKeyWord(word);
                keyWord.commitDirectly(runnable);
            }
        }
    }
}
