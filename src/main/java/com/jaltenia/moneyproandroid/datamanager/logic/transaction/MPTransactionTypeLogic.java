/*
 * Supplies transaction-type objects without any storage: each one is built fresh from the injected
 * factory and filled in from static helpers on MPTransactionType. getObjects walks typesArray,
 * using each integer type as the primary key and its context-resolved name as the name. getObject
 * rebuilds a single object from a key, and getObjectByName finds the matching type by name and
 * then delegates to getObject. getNamesForImport returns lowercased names for a fixed set of
 * identifiers.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MPTransactionTypeLogic extends MPBaseLogicT<MPTransactionType> {

    private final Context applicationContext;
    private final MPTransactionType.Factory factoryTransactionType;

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicTransactionType;
    }

    @Inject
    public MPTransactionTypeLogic(Context context, ILogger logger, MPTransactionType.Factory factoryTransactionType) {
        super(logger);
        this.applicationContext = context;
        this.factoryTransactionType = factoryTransactionType;
    }

    @Override
    public MPTransactionType createObject() {
        return factoryTransactionType.create();
    }

    @Override
    public MPTransactionType getObject(String pk) {

        // The object is assembled on every call, so two calls with the same key give distinct
        // instances.
        MPTransactionType transactionType = factoryTransactionType.create();

        transactionType.setPrimaryKey(pk);
        transactionType.identifier = MPTransactionType.identifierForPrimaryKey(pk);
        transactionType.setName(transactionType.name());

        return transactionType;
    }

    @Override
    public List<String> getNamesForImport() {

        // The list holds exactly three names, in expense, income, transfer order, and does not
        // follow typesArray.
        List<String> keys = new ArrayList<>();

        // Names are lowercased here, so callers comparing against this list must lowercase their
        // own input too.
        keys.add(MPTransactionType.nameForIdentifier(MPTransactionType.TransactionTypeIdentifierExpense, applicationContext).toLowerCase());
        keys.add(MPTransactionType.nameForIdentifier(MPTransactionType.TransactionTypeIdentifierIncome, applicationContext).toLowerCase());
        keys.add(MPTransactionType.nameForIdentifier(MPTransactionType.TransactionTypeIdentifierTransfer, applicationContext).toLowerCase());

        return keys;
    }

    @Override
    public List<MPTransactionType> getObjects() {

        List<MPTransactionType> objects = new ArrayList<>();

        for (int type : MPTransactionType.typesArray()) {

            MPTransactionType transactionType = factoryTransactionType.create();

            // The integer type becomes the key as text, so type 2 gives primary key "2".
            transactionType.setPrimaryKey(String.valueOf(type));
            transactionType.identifier = MPTransactionType.identifierForPrimaryKey(String.valueOf(type));
            // Unlike getObject, the name comes straight from nameForIdentifier with the
            // application context.
            transactionType.setName(MPTransactionType.nameForIdentifier(type, applicationContext));

            objects.add(transactionType);
        }

        return objects;
    }

    public MPTransactionType getObjectByName(String byName) {

        for (int type : MPTransactionType.typesArray()) {
            // The match ignores case and takes the first hit in typesArray order; a null byName
            // never matches, because equalsIgnoreCase(null) is false.
            if (MPTransactionType.nameForIdentifier(type, applicationContext).equalsIgnoreCase(byName)) {
                return getObject(MPTransactionType.primaryKeyForIdentifier(type));
            }
        }

        // Null is returned when no type's name matches.
        return null;
    }
}
