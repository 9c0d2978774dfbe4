/*
 * Keeps the currency list consistent as the default changes and exchange rates arrive. The list,
 * the default and the factory live in MPCurrencyLogicKotlin; this class reads them through
 * getCurrencies and getDefaultCurrency, changes objects in memory first, and then queues
 * MPDatabaseRunnable writes on the executor. Rates are kept relative to the default, whose rate is
 * reset to 1 after each rebase or download. Changing the default also stores it as JSON in
 * defaultCurrencyJson, which MPCurrency reads when fetching SYNC_CURRENCY_ID, and it can queue a
 * sync item for it.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import sync.logic.ISyncItemsWriter;
import sync.logic.MPSyncItem;

@Singleton
public class MPCurrencyLogic extends MPCurrencyLogicKotlin {

  public static String AssertionDefaultCurrencyKey = "USD";

  /**
   * Null until a default-change operation runs; after that it holds the saved JSON of the current
   * default.
   */
  protected String defaultCurrencyJson = null;
  private ISyncItemsWriter syncItemsWriter;

  @Inject
  public MPCurrencyLogic(
      ILogger logger,
      IEventEmitter eventEmitter,
      HttpRequestManager requestManager,
      MPCommonSettingsBase commonSettings,
      IExecutor executor,
      ISyncItemsWriter syncItemsWriter,
      MPDataManager dataManager,
      MPCurrency.Factory factoryCurrency
  ) {
    super(eventEmitter, executor, requestManager, dataManager, commonSettings, factoryCurrency, logger);
    this.syncItemsWriter = syncItemsWriter;
    log("{init}");
  }

  @Override
  public MPLogicType getLogicType() {
    return MPLogicType.LogicCurrency;
  }

  @Override
  public MPCurrency createObject() {
    return getFactoryCurrency().create();
  }

  @Override
  public void updateObject(MPCurrency object) {
    super.updateObject(object);
    // The update runnable is built from the object's current fields; the callback then pushes an
    // Update event for the same object and reports that it does not run in the background.
    getExecutor().execute(object.update(), true, new MPRunnableBase() {
      @Override
      public void run() {
        getEventEmitter().pushEvent(new Event.Update(object));
      }

      @Override
      protected boolean isRunInBackground() {
        return false;
      }
    });
  }

  @Override
  public MPCurrency getObject(String objectId) {
    MPCurrency result = null;
    if (objectId != null && !objectId.isEmpty()) {
      for (MPCurrency currency : getCurrencies()) {
        if (currency.getPrimaryKey().equalsIgnoreCase(objectId)) {
          result = currency;
          break;
        }
      }
    }
    return result;
  }

  @Override
  public List<MPCurrency> getObjects() {
    return getCurrencies();
  }

  @Override
  public boolean isObjectAvailable(String objectId) {
    boolean result = false;
    for (MPCurrency currency : getCurrencies()) {
      if (currency.getPrimaryKey().equalsIgnoreCase(objectId)) {
        result = true;
        break;
      }
    }
    return result;
  }

  @Override
  public List<String> getNamesForImport() {
    List<String> result = new ArrayList<>();
    for (MPCurrency cur : getCurrencies()) {
      result.add(cur.getPrimaryKey().toLowerCase());
    }
    return result;
  }

  /**
   * Does nothing when the key is unknown. Unlike the overload that takes an object, this one
   * expects a current default to exist. The old default's cleared flag is written in a batch of
   * its own first; the rebase and the default change go in a second batch.
   */
  public void updateDefaultCurrency(String assertDefaultCurrencyKey, boolean syncByCloud) {
    MPCurrency newDefaultCurrency = getObject(assertDefaultCurrencyKey);
    if (newDefaultCurrency == null) {
      return;
    }
    //Unset default flag
    getDefaultCurrency().isDefault = false;
    List operations = new ArrayList<>();
    operations.add(getDefaultCurrency().update());
    getExecutor().execute(operations, false);
    operations = new ArrayList<>();

    //Update default flag
    newDefaultCurrency.isDefault = true;
    newDefaultCurrency.isFavorite = true;
    setDefaultCurrency(newDefaultCurrency);
    //Update rate for all currencies
    for (MPCurrency cur : getCurrencies()) {
      if (!cur.getPrimaryKey().equalsIgnoreCase(getDefaultCurrency().getPrimaryKey())) {
        // Rebases on the new default: with the new default at rate 4, a currency at 8 becomes 2
        // and an old default at 1 becomes 0.25. This must happen before the default's own rate is
        // set to 1, and the default is skipped so it is not divided by itself.
        cur.rate = cur.rate / getDefaultCurrency().rate;
        operations.add(cur.update());
      }
    }
    getDefaultCurrency().rate = 1;
    operations.add(getDefaultCurrency().update());
    //Add set default operation
    operations.add(changeDefaultCurrencyOperation(newDefaultCurrency, syncByCloud, syncItemsWriter));
    getExecutor().execute(operations, true);
  }

  /**
   * Same rebase as the key-based overload, but it allows for having no current default, and its
   * batch ends with an Update event for the new default.
   */
  public void updateDefaultCurrency(MPCurrency newDefaultCurrency, boolean syncByCloud) {
    //Unset default flag
    if (getDefaultCurrency() != null) {
      getDefaultCurrency().isDefault = false;
      List operation = new ArrayList<>();
      operation.add(getDefaultCurrency().update());
      getExecutor().execute(operation, false);
    }

    //Update default flag
    newDefaultCurrency.isDefault = true;
    newDefaultCurrency.isFavorite = true;
    setDefaultCurrency(newDefaultCurrency);
    List operations = new ArrayList<>();
    //Update rate for all currencies
    for (MPCurrency cur : getCurrencies()) {
      if (!cur.getPrimaryKey().equalsIgnoreCase(getDefaultCurrency().getPrimaryKey())) {
        cur.rate = cur.rate / getDefaultCurrency().rate;
        operations.add(cur.update());
      }
    }
    getDefaultCurrency().rate = 1;
    operations.add(getDefaultCurrency().update());
    //Add set default operation
    MPCurrency finalNewDefaultCurrency = newDefaultCurrency;
    operations.add(changeDefaultCurrencyOperation(finalNewDefaultCurrency, syncByCloud, syncItemsWriter));
    operations.add(new MPDatabaseRunnable() {
      @Override
      public void run() {
        getEventEmitter().pushEvent(new Event.Update(finalNewDefaultCurrency));
      }
    });
    getExecutor().execute(operations, true);
  }

  public ArrayList<String> currencySymbols() {
    ArrayList<String> currencySymbols = new ArrayList<>();
    for (MPCurrency currency : getCurrencies()) {
      currencySymbols.add(currency.symbol);
    }
    return currencySymbols;
  }

  public ArrayList<String> currencyKeys() {
    ArrayList<String> currencyKeys = new ArrayList<>();
    for (MPCurrency currency : getCurrencies()) {
      currencyKeys.add(currency.getPrimaryKey());
    }
    return currencyKeys;
  }

  /**
   * Parses text of the form ID=rate;ID=rate. The update timestamp is stored before parsing, so it
   * moves forward even if nothing parses. Pieces without exactly one '=' or with an unparseable
   * rate are skipped. Known ids take the new rate; unknown ids become new currencies with the id
   * as symbol, an empty name and 2 decimal places, or 8 when isCryptoCurrency matches.
   */
  @Override
  protected void parseExchangeRates(String res) {
    Date now = new Date();
    getCommonSettings().setCurrenciesUpdateTimeStamp(now.getTime());
    // When the default is BYR, every parsed rate is divided by 10000, e.g. 25000 becomes 2.5.
    boolean fixedByrRate = getDefaultCurrency().getPrimaryKey().equalsIgnoreCase("BYR");
    String[] semi = res.split(";");
    List operations = new ArrayList<>();
    for (String currensy : semi) {
      List<String> pars = Arrays.asList(currensy.split("="));
      if (pars.size() == 2) {
        String currID = pars.get(0);
        double rate;
        try {
          rate = Double.parseDouble(pars.get(1));
          if (fixedByrRate) {
            rate /= 10000;
          }
        } catch (Exception e) {
          continue;
        }
        MPCurrency op = getObject(currID);
        if (op != null) {
          op.rate = rate;
          operations.add(op.update());
        } else {
          op = createObject();
          op.setPrimaryKey(currID);
          op.name = "";
          op.symbol = currID;
          op.isDefault = false;
          op.isFavorite = false;
          op.isGeneral = false;
          op.rate = rate;
          op.decimalPlaces = MPCurrency.FractionDigits.Default;
          if (isCryptoCurrency(currID)) {
            op.decimalPlaces = 8;
          }
          addCurrency(op);
          operations.add(op.commit());
        }
      }
    }
    getExecutor().execute(operations, false);
    // The downloaded list can carry a rate for the default itself, so that rate is forced back to
    // 1 after the batch.
    if (getDefaultCurrency().rate != 1) {
      getDefaultCurrency().rate = 1;
      getExecutor().execute(getDefaultCurrency().update(), false, null);
    }
    // Otherwise BYR follows BYN at 10000 times its rate, e.g. BYN at 3.2 gives BYR 32000; a
    // missing BYR is created as a deep copy of BYN under the BYR key.
    if (!fixedByrRate) {
      MPCurrency byn = getObject("BYN");
      if (byn != null) {
        MPCurrency byr = getObject("BYR");
        if (byr == null) {
          byr = (MPCurrency) byn.deepCopy();
          byr.setPrimaryKey("BYR");
          byr.rate = byn.rate * 10000;
          addCurrency(byr);
          getExecutor().execute(byr.commit(), false, null);
        } else {
          byr.rate = byn.rate * 10000;
          getExecutor().execute(byr.update(), false, null);
        }
      }
    }
  }

  /**
   * Runs when the executor reaches it, after the rate updates queued before it. With syncByCloud
   * set, it writes one edit item with the reserved SYNC_CURRENCY_ID and the source "APP" through
   * the given writer on the same database, and then pushes a rate-update event.
   */
  private MPDatabaseRunnable changeDefaultCurrencyOperation(MPCurrency currency, Boolean syncByCloud, ISyncItemsWriter syncItemsAdder) {
    return new MPDatabaseRunnable() {
      @Override
      public void run() {
        defaultCurrencyJson = currency.saveToJson(new MPContext(database)).toString();
        if (syncByCloud) {
          MPSyncItem item = new MPSyncItem(MPCurrencyLogic.this.logger);
          item.tableName = MPCurrency.Entry.TABLE_NAME;
          item.itemId = MPCurrency.SYNC_CURRENCY_ID;
          item.action = MPSyncItem.SyncActionEdit;
          item.sourceID = "APP";
          List<MPSyncItem> syncItems = new ArrayList<>();
          syncItems.add(item);
          syncItemsAdder.write(syncItems, database);
        }
        log("Default currency now is " + currency.getPrimaryKey());
        getEventEmitter().pushEvent(UpdateRateEvent.Update.INSTANCE);
      }
    };
  }
}
