/*
 * Adds to serialization and storage the operations sync needs: new blank instances, fetch with
 * dependencies, listing unresolved dependencies, replacement under change flags and a data file.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import java.io.File;
import java.util.List;

public interface IMPSyncable extends IMPSerializable, IMPStorable {
    IMPSyncable newObject();

    IMPObject factoryFetchWithDependencies(MPSyncContext sc, String primaryKey);

    List<String> hasUnresolvedDependencies(MPSyncContext sc);

    void replace(MPSyncContext sc, String currentPrimaryKey, int changeFlags) throws MPInternalException;

    File objectDataUID();
}
