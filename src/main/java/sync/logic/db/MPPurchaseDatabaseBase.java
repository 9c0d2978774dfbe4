/*
 * Reads and writes cached purchase rows in the `purchases` table, using the SQLite handle taken
 * from MPSyncDatabase. Each lookup builds MPCachedPurchase objects, and each one fills itself from
 * the current cursor row through setContentValues, with the logger handed along. Writes go the
 * other way through getContentValues. Every query closes its cursor before the method returns.
 */
package sync.logic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaltenia.moneyproandroid.datamanager.billing.ICachedPurchasesProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

public class MPPurchaseDatabaseBase implements ICachedPurchasesProvider {
  /**
   * Taken once in the constructor, so every method here works on that one SQLite handle.
   */
  private final SQLiteDatabase database;
  /**
   * Protected so subclasses can log with it, and also passed to every setContentValues call.
   */
  final protected ILogger logger;

  public MPPurchaseDatabaseBase(MPSyncDatabase database, ILogger logger) {
    this.database = database.getDatabase();
    this.logger = logger;
  }

  /*
   * Looks a purchase up by productId, token, orderId and startDate.
   * Falls back to a lookup without startDate when no exact match is found.
   */
  protected MPCachedPurchase getPurchase(String productID, String token, String orderID, long startDate) {
    // startDate is bound as text, e.g. 1700 becomes "1700". Only the first matching row is read,
    // and null comes back when neither this query nor the looser one below finds a row.
    Cursor q = database.rawQuery("SELECT * FROM `purchases` WHERE `productId` = ? AND `purchaseToken` = ? AND `orderId` = ? AND `startDate` = ?",
            new String[]{productID, token, orderID, String.valueOf(startDate)});

    MPCachedPurchase purchase = null;

    if (q.moveToFirst()) {
      purchase =  new MPCachedPurchase();
      purchase.setContentValues(q, logger);
    }

    // Closed before the fallback reassigns the variable, so the first cursor is not left open.
    q.close();

    //backup fallback check
    if (purchase == null) {
      q = database.rawQuery("SELECT * FROM `purchases` WHERE `productId` = ? AND `purchaseToken` = ? AND `orderId` = ?", new String[]{productID, token, orderID});

      if (q.moveToFirst()) {
        purchase =  new MPCachedPurchase();
        purchase.setContentValues(q, logger);
      }

      q.close();
    }

    return purchase;
  }

  /**
   * Unpacks the purchase's own four fields into the lookup, so the same fallback without startDate
   * applies.
   */
  public MPCachedPurchase getPurchase(MPPurchase mpPurchase) {
    return getPurchase(mpPurchase.productId, mpPurchase.token, mpPurchase.orderId, mpPurchase.startDate);
  }

  @Override
  public List<MPCachedPurchase> getPurchases() {
    ArrayList<MPCachedPurchase> res = new ArrayList<MPCachedPurchase>();

    Cursor q = database.rawQuery("SELECT * FROM `purchases`", new String[]{});
    // On an empty table moveToFirst fails and the cursor already counts as after last, so the loop
    // is skipped and an empty list is returned.
    q.moveToFirst();

    while (!q.isAfterLast()) {
      MPCachedPurchase purchase =  new MPCachedPurchase();
      purchase.setContentValues(q, logger);
      res.add(purchase);

      q.moveToNext();
    }

    q.close();


    return res;
  }

  public List<MPCachedPurchase> getPurchases(List<String> productIDs) {

    ArrayList<MPCachedPurchase> res = new ArrayList<>();

    // An empty filter means no restriction, so all rows are returned instead of running a query
    // with no placeholders.
    if (productIDs.isEmpty()) {
      return getPurchases();
    }

    StringBuilder statementBuilder = new StringBuilder("SELECT * FROM `purchases` WHERE `productId` = ?");

    // Adds one placeholder per ID, e.g. three IDs give `productId` = ? OR `productId` = ? OR
    // `productId` = ?, bound in list order from args.
    for (int i = 1; i < productIDs.size(); i++) {
      statementBuilder.append(" OR `productId` = ?");
    }

    String statement = statementBuilder.toString();

    String[] args = productIDs.toArray(new String[]{});

    Cursor query = database.rawQuery(statement, args);
    query.moveToFirst();

    while (!query.isAfterLast()) {
      MPCachedPurchase purchase =  new MPCachedPurchase();
      purchase.setContentValues(query, logger);
      res.add(purchase);

      query.moveToNext();
    }

    query.close();

    return res;
  }

  public void writePurchase(MPCachedPurchase purchase)
  {
    Log.d("MPPurchaseDB", "{writePurchase} " + purchase.getProductId());

    // Removing any row with the same primary key first makes the insert act as a replace, leaving
    // one row per key.
    deletePurchaseFromDatabase(purchase.getPrimaryKey());

    database.insert(
        "purchases",
        null,
        purchase.getContentValues());
  }

  public void deletePurchaseFromDatabase(String primaryKey)
  {
    database.delete(
        "purchases",
        "`primaryKey` = ?",
        new String[]{primaryKey});
  }

  public int deleteAllPurchasesFormDatabase()
  {
    // With an empty where clause Android adds no WHERE, so every row is removed and the number of
    // deleted rows is returned.
    return database.delete(
            "purchases",
            "",
            new String[]{});
  }
}
