/*
 * Represents one currency row and moves it between the currency table, JSON and memory. The
 * MPField fields mirror the columns listed in Entry. values() packs them for writes, and commit
 * and update wrap those writes in MPDatabaseRunnable objects that the executor runs later, each
 * carrying an event. factoryFetchWithDependencies reads a row back by key, except for the reserved
 * SYNC_CURRENCY_ID, which it rebuilds from the default-currency JSON kept by MPCurrencyLogic.
 * replace installs an incoming currency as the default, and rateString and convertSum do the rate
 * arithmetic for display and conversion.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MPCurrency extends MPObject {

  @MPField public boolean isDefault;
  @MPField public boolean isGeneral;
  @MPField public double rate;
  @MPField public boolean isFavorite;
  @MPField public int decimalPlaces;
  @MPField public String symbol;
  @MPField public String name;

  /**
   * Reserved key that stands for the default currency rather than a table row; fetches match it
   * case-insensitively, and the default-change sync item uses it as its item id.
   */
  public static String SYNC_CURRENCY_ID = "DEFAULT_SYNC_CURRENCY_ID";

  private final ILogger logger;

  private MPCurrency(ILogger logger) {
    this.logger = logger;
  }

  public static class Entry implements BaseColumns {
    public static final String TABLE_NAME = "currency";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SYMBOL = "symbol";
    public static final String COLUMN_RATE = "rate";
    public static final String COLUMN_IS_DEFAULT = "isDefault";
    public static final String COLUMN_IS_FAVORITE = "isFavorite";
    public static final String COLUMN_IS_GENERAL = "isGeneral";
    public static final String COLUMN_DECIMAL_PLACES = "decimalPlaces";

    /**
     * Same order as the positional indices factoryFetchWithDependencies reads, 0 for key through 7
     * for decimalPlaces.
     */
    public static String[] fields = new String[]{
        COLUMN_KEY,
        COLUMN_NAME,
        COLUMN_SYMBOL,
        COLUMN_RATE,
        COLUMN_IS_DEFAULT,
        COLUMN_IS_FAVORITE,
        COLUMN_IS_GENERAL,
        COLUMN_DECIMAL_PLACES
    };
  }

  public static class FractionDigits {
    /**
     * Decimal places given to new non-crypto currencies in MPCurrencyLogic.parseExchangeRates.
     */
    public static final int Default = 2;
  }

  public static class Events {
    public static String CreateCreateEvent = "CreateCreateEvent";
    public static String CurrencyUpdateEvent = "CurrencyUpdateEvent";
  }

  /**
   * Attached by the commit runnable after its insert, holding the inserted currency.
   */
  public static class CreateCurrencyEvent extends MPDataManagerEvent {
    public MPCurrency currency;

    public CreateCurrencyEvent(MPCurrency currency) {
      super(Events.CreateCreateEvent);
      this.currency = currency;
    }
  }

  public static class Factory {
    private final ILogger logger;

    @Inject
    public Factory(ILogger logger) {
      this.logger = logger;
    }

    public MPCurrency create() {
      return new MPCurrency(logger);
    }
  }

  @Override
  public IMPObject newObject() {
    return new MPCurrency(logger);
  }

  @Override
  public String tableID() {
    return MPCurrency.Entry.TABLE_NAME;
  }

  @Override
  public JSONObject saveToJson(MPContext context) {
    JSONObject result = new JSONObject();
    try {
      result.put("key", getPrimaryKey());
      result.put("name", name);
      result.put("symbol", symbol);
      result.put("rate", rate);
      result.put("isDefault", isDefault ? 1 : 0);
      result.put("isFavorite", isFavorite ? 1 : 0);
      result.put("isGeneral", isGeneral ? 1 : 0);
    } catch (JSONException e) {
      logger.exception(tag(), e);
    }
    return result;
  }

  @Override
  public void restoreFromJSON(JSONObject json) throws JSONException {
    setPrimaryKey(json.getString("key"));
    name = json.getString("name");
    symbol = json.getString("symbol");
    rate = json.getDouble("rate");
    isDefault = json.getInt("isDefault") > 0;
    isFavorite = json.getInt("isFavorite") > 0;
    isGeneral = json.getInt("isGeneral") > 0;
  }

  @Override
  public MPObject factoryFetchWithDependencies(MPContext mpContext, String primaryKey, DependenciesInfo info, ILogger logger) {
    MPCurrency result = null;
    // The caller must pass a CurrencyDependencyInfo, otherwise this cast throws.
    CurrencyDependencyInfo currencyDependencyInfo = (CurrencyDependencyInfo) info;
    //if try fetch default currency - use default currency from currencyLogic
    if (primaryKey.equalsIgnoreCase(SYNC_CURRENCY_ID)) {
      // For the reserved id the object comes from the logic's stored default JSON; any failure in
      // parsing or restoring it is logged and null is returned without querying the table.
      MPCurrency defCurrency = (MPCurrency) newObject();
      try {
        JSONObject defCurrencyJSON = new JSONObject(currencyDependencyInfo.currencyLogic.defaultCurrencyJson);
        defCurrency.restoreFromJSON(defCurrencyJSON);
        result = defCurrency;
      } catch (Exception e) {
        result = null;
        logger.exception(tag(), e);
      }
      return result;
    }
    // Positional reads below assume the column order key, name, symbol, rate, isDefault,
    // isFavorite, isGeneral, decimalPlaces. With no matching row the result stays null; with
    // several, the last one read wins.
    Cursor cursorCurrency = mpContext.database.rawQuery("SELECT * FROM " + Entry.TABLE_NAME + " WHERE `" + Entry.COLUMN_KEY + "` = ?", new String[]{primaryKey});
    cursorCurrency.moveToFirst();
    while (!cursorCurrency.isAfterLast()) {
      result = (MPCurrency) newObject();
      result.setPrimaryKey(cursorCurrency.getString(0));
      result.name = cursorCurrency.getString(1);
      result.symbol = cursorCurrency.getString(2);
      result.rate = cursorCurrency.getDouble(3);
      result.isDefault = cursorCurrency.getInt(4) > 0;
      result.isFavorite = cursorCurrency.getInt(5) > 0;
      result.isGeneral = cursorCurrency.getInt(6) > 0;
      result.decimalPlaces = cursorCurrency.getInt(7);
      cursorCurrency.moveToNext();
    }
    cursorCurrency.close();
    return result;
  }

  @Override
  public void replace(MPSyncContext syncContext, String primaryKey, int syncID, int action, ReplacementInfo info) throws MPInternalException {
    // The info must be a CurrencyReplacementInfo. The local copy is looked up by this object's own
    // key; when it exists, that local instance becomes the default with its stored rate and flags.
    CurrencyReplacementInfo currencyReplacementInfo = (CurrencyReplacementInfo) info;
    MPCurrency origCurrency = currencyReplacementInfo.currencyLogic.getObject(getPrimaryKey());
    if (origCurrency != null) {
      currencyReplacementInfo.currencyLogic.updateDefaultCurrency(origCurrency, false);
    } else {
      logger.d(tag(), "WARN: can not fetch default currency for profile in local currency db. Adding it from cloud profile version");
      // Missing locally: the row is inserted without producing a sync item, added to the in-memory
      // list so key lookups find it, and then made default. Both calls pass false, so no sync item
      // is written back.
      MPDatabaseRunnable runnable = commit();
      syncContext.runWithoutSync(runnable);
      currencyReplacementInfo.currencyLogic.addCurrency(this);
      currencyReplacementInfo.currencyLogic.updateDefaultCurrency(this, false);
    }
  }

  public MPDatabaseRunnable commit() {
    // The ContentValues are captured now, so field changes made after commit() returns are not
    // written.
    CreateCurrencyEvent newEvent = new CreateCurrencyEvent(this);
    final ContentValues values = values();
    return new MPDatabaseRunnable() {
      @Override
      public void run() {
        database.insert(Entry.TABLE_NAME, null, values);
        this.event = newEvent;
      }
    };
  }

  public MPDatabaseRunnable update() {
    // Values and key are captured at call time; the runnable updates the row with that key and
    // attaches a CurrencyUpdateEvent.
    ContentValues values = values();
    final String valueID = getPrimaryKey();
    return new MPDatabaseRunnable() {
      @Override
      public void run() {
        database.update(Entry.TABLE_NAME, values, Entry.COLUMN_KEY + " = ?", new String[]{valueID});
        this.event = new MPDataManagerEvent(Events.CurrencyUpdateEvent);
      }
    };
  }

  public boolean isEqual(String anotherKey) {
    // Case-insensitive, so "usd" and "USD" count as the same currency.
    return getPrimaryKey().equalsIgnoreCase(anotherKey);
  }

  /**
   * Formats the reciprocal of rate. When it is at least 1, decimalPlaces sets the digits.
   * Otherwise it is formatted to 10 decimals and cut after the first non-zero fractional digit,
   * keeping the next one if it is also non-zero: for a formatted value such as 0.0012345678 the
   * scan skips the zeros at positions 2 and 3, finds 1 followed by 2, and returns 0.0012.
   */
  public String rateString() {
    int numberLen;
    int start;
    int nzrLen;
    if ((1 / rate) >= 1) {
      return MPNumberUtilsJava.formatCurrencyValue(1 / rate, decimalPlaces);
    }
    String tmpResult = MPNumberUtilsJava.formatCurrencyValue(1 / rate, 10);
    String result;
    // Length of the integer part, so the scan starts just past the separator that follows it.
    numberLen = String.valueOf((int) (1 / rate)).length();
    for (start = numberLen + 1; start < tmpResult.length(); ++start) {
      if (tmpResult.charAt(start) != '0') {
        break;
      }
    }
    // No non-zero digit after the integer part
    if (start >= tmpResult.length()) {
      result = "";
    } else {
      if (start < tmpResult.length() - 1 && tmpResult.charAt(start + 1) != '0') {
        nzrLen = 2;
      } else {
        nzrLen = 1;
      }
      result = tmpResult.substring(0, start + nzrLen);
    }

    // Every fractional digit was zero: keep the integer part, the separator and two digits, e.g.
    // 0.00, or the whole string if it is shorter.
    if (result.isEmpty()) {
      if (tmpResult.length() >= numberLen + 3) {
        return tmpResult.substring(0, numberLen + 3);
      }
      return tmpResult;
    }
    return result;
  }

  /**
   * Divides by the other currency's rate and multiplies by this one's: a sum of 100 with another
   * rate of 2 and this rate of 0.5 gives 100 / 2 * 0.5 = 25. When MPUtils.fequal finds the other
   * rate equal to zero, the sum comes back unchanged instead of being divided by zero.
   */
  public double convertSum(double sum, MPCurrency anotherCurrency) {
    if (!MPUtils.fequal(anotherCurrency.rate, 0)) {
      return sum / anotherCurrency.rate * rate;
    } else {
      return sum;
    }
  }

  /**
   * Every column is included, decimalPlaces too, with booleans stored as 1 or 0.
   */
  private ContentValues values() {
    ContentValues values = new ContentValues();
    values.put(Entry.COLUMN_KEY, getPrimaryKey());
    values.put(Entry.COLUMN_NAME, name);
    values.put(Entry.COLUMN_SYMBOL, symbol);
    values.put(Entry.COLUMN_RATE, rate);
    values.put(Entry.COLUMN_IS_DEFAULT, isDefault ? 1 : 0);
    values.put(Entry.COLUMN_IS_FAVORITE, isFavorite ? 1 : 0);
    values.put(Entry.COLUMN_IS_GENERAL, isGeneral ? 1 : 0);
    values.put(Entry.COLUMN_DECIMAL_PLACES, decimalPlaces);
    return values;
  }

  /**
   * Gives factoryFetchWithDependencies access to the logic's stored default JSON.
   */
  public static class CurrencyDependencyInfo extends DependenciesInfo {
    final MPCurrencyLogic currencyLogic;

    public CurrencyDependencyInfo(MPCurrencyLogic currencyLogic) {
      this.currencyLogic = currencyLogic;
    }
  }

  public static class CurrencyReplacementInfo extends ReplacementInfo {
    final MPCurrencyLogic currencyLogic;

    public CurrencyReplacementInfo(MPCurrencyLogic currencyLogic) {
      this.currencyLogic = currencyLogic;
    }
  }
}
