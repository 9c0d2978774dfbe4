/*
 * Contract for writing an object to JSON under a sync context and filling it back from JSON.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import org.json.JSONException;
import org.json.JSONObject;

public interface IMPSerializable {
    JSONObject toJson(MPSyncContext sc);
    void fromJson(JSONObject json) throws JSONException;
}
