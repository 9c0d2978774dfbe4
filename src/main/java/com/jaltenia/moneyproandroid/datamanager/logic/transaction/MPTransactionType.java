/*
 * Describes a transaction kind identified by an int from 0 to 8. That int maps to a localized
 * name, a drawable, a fixed primary-key string and the system, income and split flags. Instance
 * methods read the public identifier field and delegate to, or mirror, static mappings that can be
 * used without an instance. identifierForPrimaryKey and primaryKeyForIdentifier are inverses for
 * the nine known identifiers. Instances come from the nested Factory, which injects the
 * application Context used for string lookup.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

public class MPTransactionType extends MPGuideObject {
    /**
     * Identifiers 0 to 8 appear in the switch statements, in typesArray and in the key mapping, so
     * a new type must be added to each of them.
     */
    public static final int TransactionTypeIdentifierExpense = 0;
    public static final int TransactionTypeIdentifierIncome = 1;
    public static final int TransactionTypeIdentifierTransfer = 2;
    public static final int TransactionTypeIdentifierPaidAsset = 3;
    public static final int TransactionTypeIdentifierSaleAsset = 4;
    public static final int TransactionTypeIdentifierPaidLiabilities = 5;
    public static final int TransactionTypeIdentifierSaleLiabilities = 6;
    public static final int TransactionTypeIdentifierOpenBalance = 7;
    public static final int TransactionTypeIdentifierChangeBalance = 8;

    /**
     * Marker annotation with no members or meta-annotations; here it only labels ints meant to be
     * one of the constants above.
     */
    public @interface MPTransactionTypeIdentifier {
    }

    /**
     * Public and unchecked; a new instance starts at 0, which is Expense, until the caller sets
     * it.
     */
    @MPTransactionTypeIdentifier
    public int identifier;

    private final Context applicationContext;

    public MPTransactionType(Context applicationContext, ILogger logger) {
        super(logger);
        this.applicationContext = applicationContext;
    }

    /**
     * An identifier outside 0 to 8 yields an empty name.
     */
    public String name() {
        return nameForIdentifier((identifier), applicationContext);
    }

    /**
     * Returns a new array on each call, in identifier order 0 through 8.
     */
    public static int[] typesArray() {
        return new int[]{TransactionTypeIdentifierExpense, TransactionTypeIdentifierIncome, TransactionTypeIdentifierTransfer, TransactionTypeIdentifierPaidAsset, TransactionTypeIdentifierSaleAsset, TransactionTypeIdentifierPaidLiabilities, TransactionTypeIdentifierSaleLiabilities, TransactionTypeIdentifierOpenBalance, TransactionTypeIdentifierChangeBalance};
    }

    /**
     * iconsManager is not used; the drawable comes from the theme manager, and an unknown
     * identifier passes 0 as the icon id.
     */
    @Override
    public Drawable image(MPThemeManager themeManager, MPIconManager iconsManager) {
        return themeManager.iconWithId(imageId());
    }

    public int imageId() {
        switch (identifier) {
            case TransactionTypeIdentifierExpense:
                return R.drawable.ic_transaction_type_expense;

            case TransactionTypeIdentifierIncome:
                return R.drawable.ic_transaction_type_income;

            case TransactionTypeIdentifierTransfer:
                return R.drawable.ic_transaction_type_transfer;

            case TransactionTypeIdentifierPaidAsset:
                return R.drawable.ic_transaction_type_paid_asset;

            case TransactionTypeIdentifierSaleAsset:
                return R.drawable.ic_transaction_type_sale_asset;

            case TransactionTypeIdentifierPaidLiabilities:
                return R.drawable.ic_transaction_type_paid_liabilities;

            case TransactionTypeIdentifierSaleLiabilities:
                return R.drawable.ic_transaction_type_sale_liabilities;

            // Opening balance and changing balance share one system icon.
            case TransactionTypeIdentifierOpenBalance:
            case TransactionTypeIdentifierChangeBalance:
                return R.drawable.ic_transaction_type_system;

            // 0 stands for no drawable resource when the identifier is unknown.
            default:
                return 0;
        }
    }

    public boolean isSystemTransactionType() {
        return (identifier == TransactionTypeIdentifierOpenBalance || identifier == TransactionTypeIdentifierChangeBalance);
    }

    /**
     * Income means Income (1), SaleAsset (4) or PaidLiabilities (5); isIncomeType holds the same
     * set and must be kept in step.
     */
    public boolean isIncome() {
        return identifier == TransactionTypeIdentifierIncome || identifier == TransactionTypeIdentifierSaleAsset || identifier == TransactionTypeIdentifierPaidLiabilities;
    }

    /**
     * True for every identifier except Transfer and the two system types, including out-of-range
     * values: identifier 9 is neither a system type nor Transfer, so it returns true.
     */
    public boolean isSplit() {
        return !isSystemTransactionType() && identifier != TransactionTypeIdentifierTransfer;
    }

    /**
     * Builds a resource name such as TransactionType_2 for Transfer and resolves it by name at run
     * time, so the string resource must exist under exactly that name in the app package.
     */
    public static String nameForIdentifier(@MPTransactionTypeIdentifier int identifier, Context applicationContext) {
        String key = "";

        switch (identifier) {
            case TransactionTypeIdentifierExpense:
                key = "TransactionType_0";
                break;

            case TransactionTypeIdentifierIncome:
                key = "TransactionType_1";
                break;

            case TransactionTypeIdentifierTransfer:
                key = "TransactionType_2";
                break;

            case TransactionTypeIdentifierPaidAsset:
                key = "TransactionType_3";
                break;

            case TransactionTypeIdentifierSaleAsset:
                key = "TransactionType_4";
                break;

            case TransactionTypeIdentifierPaidLiabilities:
                key = "TransactionType_5";
                break;

            case TransactionTypeIdentifierSaleLiabilities:
                key = "TransactionType_6";
                break;

            case TransactionTypeIdentifierOpenBalance:
                key = "TransactionType_7";
                break;

            case TransactionTypeIdentifierChangeBalance:
                key = "TransactionType_8";
                break;
        }

        if (!key.isEmpty()) {
            // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
            // Resources.NotFoundException.
            int resId = applicationContext.getResources().getIdentifier(key, "string", applicationContext.getPackageName());
            return applicationContext.getString(resId);

        } else {
            return "";
        }
    }

    /**
     * Does an exact, case-sensitive comparison against each known key in identifier order, and a
     * null primaryKey throws NullPointerException at the first equals call. For example, the key
     * returned by primaryKeyForIdentifier(2) maps back to 2.
     */
    public static int identifierForPrimaryKey(String primaryKey) {
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierExpense)))
            return TransactionTypeIdentifierExpense;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierIncome)))
            return TransactionTypeIdentifierIncome;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierTransfer)))
            return TransactionTypeIdentifierTransfer;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierPaidAsset)))
            return TransactionTypeIdentifierPaidAsset;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierSaleAsset)))
            return TransactionTypeIdentifierSaleAsset;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierPaidLiabilities)))
            return TransactionTypeIdentifierPaidLiabilities;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierSaleLiabilities)))
            return TransactionTypeIdentifierSaleLiabilities;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierOpenBalance)))
            return TransactionTypeIdentifierOpenBalance;
        if (primaryKey.equals(primaryKeyForIdentifier(TransactionTypeIdentifierChangeBalance)))
            return TransactionTypeIdentifierChangeBalance;

        // Any unmatched key falls back to Expense rather than signalling an error.
        return TransactionTypeIdentifierExpense;
    }

    /**
     * These fixed key strings must stay unchanged so that keys produced earlier still map back
     * through identifierForPrimaryKey; an unknown identifier returns an empty string.
     */
    public static String primaryKeyForIdentifier(@MPTransactionTypeIdentifier int identifier) {
        String key = "";
        switch (identifier) {
            case TransactionTypeIdentifierExpense:
                key = "CEAFD00D-D319-4311-B405-A58CC28848D6";
                break;

            case TransactionTypeIdentifierIncome:
                key = "24715B86-D04C-48E5-9D64-97C7281ECDF4";
                break;

            case TransactionTypeIdentifierTransfer:
                key = "544456D8-7DD7-4ED7-AB13-31FAB5A18E6E";
                break;

            case TransactionTypeIdentifierPaidAsset:
                key = "18FA1777-6B4C-497D-83FE-8AA32E54D470";
                break;

            case TransactionTypeIdentifierSaleAsset:
                key = "8DB21B3E-43BF-4A4F-9ECC-5345E3C50BAC";
                break;

            case TransactionTypeIdentifierPaidLiabilities:
                key = "09867C96-F234-4B34-8A3B-E907F087D318";
                break;

            case TransactionTypeIdentifierSaleLiabilities:
                key = "34B65126-F1C7-4093-B3A3-704AB4130CFC";
                break;

            case TransactionTypeIdentifierOpenBalance:
                key = "F3A0E5DC-2BED-11DE-A1C2-7DA455D89593";
                break;

            case TransactionTypeIdentifierChangeBalance:
                key = "F9EA3B78-2BED-11DE-829A-8CA455D89593";
                break;
        }

        return key;
    }

    /**
     * Static form of isIncome for callers that hold only an identifier.
     */
    public static boolean isIncomeType(@MPTransactionTypeIdentifier int identifier) {
        return identifier == TransactionTypeIdentifierIncome || identifier == TransactionTypeIdentifierSaleAsset || identifier == TransactionTypeIdentifierPaidLiabilities;
    }

    public static class Factory {
        private final Context applicationContext;
        private final ILogger logger;

        @Inject
        Factory(Context applicationContext, ILogger logger) {
            this.applicationContext = applicationContext;
            this.logger = logger;
        }

        /**
         * Each call returns a new instance whose identifier is 0 (Expense) until set.
         */
        public MPTransactionType create() {
            return new MPTransactionType(applicationContext, logger);
        }
    }
}
