/*
 * Keeps per-account online-banking settings in two stores. Preferred provider UIDs, connection IDs
 * per provider, provider UIDs for the profile, fromIds per account number and partial-data flags
 * live in a plist dictionary that the constructor loads once. The last providers update date and
 * per-account start dates live in one SharedPreferences file that every instance shares. Public
 * methods go through private put/get/remove helpers for single strings or string arrays, and the
 * plist-backed setters then call settings.save() to write the whole dictionary back. Instances
 * come only from the nested Factory, one per MPAccountBase, whose primary key picks the plist
 * file.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.plist.PArray;
import com.jaltenia.moneyproandroid.datamanager.plist.PDict;
import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.datamanager.plist.PObject;
import com.jaltenia.moneyproandroid.datamanager.plist.PValue;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import onlineBanking.utils.OnlineBankingUtils;

public class MPSecureStorage {

    /**
     * One preferences name for every instance, so prefs-backed keys are shared across accounts
     * unless the key itself carries an id, as the start-date keys do.
     */
    private static final String PREFS_NAME = "com.jaltenia.moneypro.widgets.SecureStore";
    private static final String ALIAS = "MP_CRYPT_KEY";

    private static final String KEY_ARRAY_OF_PROVIDER_IDS = "array_of_provider_ids";
    /**
     * Prefix keys are joined directly with an id, so KEY_CONNECTION_FOR_PROVIDER_ID + "abc" gives
     * "connection_for_provider_id_abc", one dictionary entry per provider.
     */
    private static final String KEY_CONNECTION_FOR_PROVIDER_ID = "connection_for_provider_id_";
    /**
     * Has no trailing underscore, so connection id "c7" gives the key
     * "partial_data_for_connection_idc7".
     */
    private static final String KEY_PARTIAL_DATA = "partial_data_for_connection_id";

    private static final String KEY_ARRAY_OF_PROVIDER_IDS_FOR_ACCOUNT = "array_of_provider_ids_for_account";
    private static final String KEY_FROM_ID = "from_id_";
    private static final String KEY_START_DATE = "start_date_";
    private static final String KEY_LAST_PROVIDERS_UPDATE_DATE = "last_providers_update_date";
    private static final String KEY_ITEM_ID ="item_id_";

    private final ILogger logger;
    private final Context applicationContext;
    private final PList.Factory factoryPlist;
    private final MPAccountBase account;
    /**
     * Set by readFile(), whose root is a PDict from then on, which dictionary() relies on.
     */
    private PList settings;

    private MPSecureStorage(MPAccountBase account, Context applicationContext, ILogger logger, PList.Factory factoryPlist) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.factoryPlist = factoryPlist;
        this.account = account;
        // Runs last because readFile() needs account, applicationContext, logger and factoryPlist
        // to be assigned already.
        readFile();
    }

    public void addPreferredBank(String providerUID){
        logger.d(tag(), "addPreferredBank with providerUID: " + providerUID);
        // Reading through getPreferredBanks() skips duplicates, but that call may first empty the
        // stored list if any entry fails validation.
        List<String> preferredBanks = new ArrayList<>(Arrays.asList(getPreferredBanks()));
        if(!preferredBanks.contains(providerUID)){
            putStringToStorageArray(KEY_ARRAY_OF_PROVIDER_IDS, providerUID);
        }

        // A failed save is logged and reported to Crashlytics instead of thrown, so the in-memory
        // change stays even if it never reaches disk.
        try {
            settings.save();
        } catch (Throwable e) {
            logger.d( tag(), "Failed to save preferred bank plist; skipping. " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new Exception("Failed to save preferred bank plist: " + providerUID, e));
        }
    }

    public void removePreferredBank(String providerUID){
        logger.d( tag() , "removePreferredBank with providerUID: " + providerUID);
        List<String> preferredBanks = new ArrayList<>(Arrays.asList(getPreferredBanks()));
        // removeStringFromStorageArray drops only the first matching entry.
        if(preferredBanks.contains(providerUID)){
            removeStringFromStorageArray(KEY_ARRAY_OF_PROVIDER_IDS, providerUID);
        }
        settings.save();
    }

    public String[] getPreferredBanks(){
        String[] preferredBanks = getStringFromStorageArray(KEY_ARRAY_OF_PROVIDER_IDS);
        logger.d(tag(), "getPreferredBanks: " + Arrays.toString(preferredBanks));
        // If any stored UID makes splitUID return null, the whole in-memory list becomes an empty
        // PArray and an empty array is returned; this reset is written only by a later save().
        for (String preferredBank : preferredBanks){
            if (OnlineBankingUtils.Companion.splitUID(preferredBank) == null){
                PArray emptyArray = new PArray();
                dictionary().put(KEY_ARRAY_OF_PROVIDER_IDS, emptyArray);
                return new String[]{};
            }
        }
        return preferredBanks;
    }

    public void putConnectionIdForProviderUID(String connectionId, String providerUID){
        logger.d(tag(), "putConnectionIdForProviderId connectionId=" + connectionId + " providerUID=" + providerUID);
        // Overwrites any earlier connection id for the same provider.
        putStringToStorage(KEY_CONNECTION_FOR_PROVIDER_ID  + providerUID, connectionId);
        settings.save();
    }

    public String getConnectionIdForProvider(String providerUID){
        return getStringFromStorage(KEY_CONNECTION_FOR_PROVIDER_ID + providerUID);
    }

    public void removeConnectionIdForProvider(String providerUID){
        logger.d(tag(), "removeConnectionIdForProviderId " + providerUID);
        // Stores an empty value rather than deleting the key, so getConnectionIdForProvider then
        // returns "".
        removeStringFromStorage(KEY_CONNECTION_FOR_PROVIDER_ID + providerUID);
        settings.save();
    }

    public void addProviderUIDForProfile(String providerUID){
        logger.d(tag(), "addProviderUIDForAccount " + providerUID);
        // Unlike addPreferredBank, this appends without checking for an existing entry, so a UID
        // can appear twice.
        putStringToStorageArray(KEY_ARRAY_OF_PROVIDER_IDS_FOR_ACCOUNT, providerUID);
        settings.save();
    }


    public String[] getProviderUIDsForProfile(){
        return getStringFromStorageArray(KEY_ARRAY_OF_PROVIDER_IDS_FOR_ACCOUNT);
    }

    public void removeProviderIdForAccount(String providerUID){
        logger.d(tag() ,"removeProviderIdForAccount " + providerUID);
        removeStringFromStorageArray(KEY_ARRAY_OF_PROVIDER_IDS_FOR_ACCOUNT, providerUID);
        settings.save();
    }

    public void addFromId( String connectionId, String accountNumber, String fromId){
        logger.d(tag(), "addFromId accountId=" + accountNumber + " fromId = " +fromId);
        putStringToStorage(KEY_FROM_ID + accountNumber, fromId);
        settings.save();
    }

    public String  getFromId(String connectionId, String accountNumber){
        return getStringFromStorage(KEY_FROM_ID + accountNumber);
    }

    public void removeFromId(String connectionId, String accountNumber){
        logger.d(tag(), "removeFromId accountId =" + accountNumber );
        removeStringFromStorage(KEY_FROM_ID + accountNumber);
        settings.save();
    }


    public Long getLastProvidersUpdateDate() {
        // Kept as a decimal string in SharedPreferences. A missing or empty value gives null,
        // "1500" gives 1500L, and a non-numeric value would throw NumberFormatException.
        String lastProvidersUpdateDateStr = getStringFromPrefs(KEY_LAST_PROVIDERS_UPDATE_DATE);
        if (!TextUtils.isEmpty(lastProvidersUpdateDateStr)){
            return Long.valueOf(lastProvidersUpdateDateStr);
        } else {
            return null;
        }
    }

    public void putLastProvidersUpdateDate(Long lastProvidersUpdateDate){
        logger.d(tag(), "putLastProvidersUpdateDate " + lastProvidersUpdateDate);
        // Passing null deletes the key, so the getter returns null again.
        if (lastProvidersUpdateDate == null) {
            removeStringFromPrefs(KEY_LAST_PROVIDERS_UPDATE_DATE);
        } else {
            putStringToPrefs(KEY_LAST_PROVIDERS_UPDATE_DATE, lastProvidersUpdateDate.toString());
        }
        settings.save();
    }

    public void putPartialDataForProviderId(String connectionId, boolean partialData){
        logger.d(tag(), "putPartialDataForProviderId: " + connectionId + "/" + partialData);
        // The flag is stored as the string "1" or "0".
        putStringToStorage(KEY_PARTIAL_DATA + connectionId, partialData ? "1" : "0");
        settings.save();
    }

    public boolean getPartialDataForConnectionId(String connectionId){
        String value = getStringFromStorage(KEY_PARTIAL_DATA + connectionId);
        // "" or "0" reads as false; "1" or any other non-empty string reads as true.
        return !TextUtils.isEmpty(value) && !value.equals("0");
    }

    public void addStartDate(String accountId, Long date){
        logger.d(tag(), "add start date for " + accountId);
        // Written only to SharedPreferences with no plist save; date must not be null because
        // toString() is called on it.
        putStringToPrefs(KEY_START_DATE + accountId, date.toString());
    }

    public Long getStartDate(String accountId){
        String date = getStringFromPrefs(KEY_START_DATE + accountId);
        // getStringFromPrefs returns "" for a missing key, which maps to the sentinel -1L, so
        // callers must treat -1 as unset.
        if (date.isEmpty()){
            logger.d(tag() , "no start date for " + accountId);
            return -1L;
        } else {
            return Long.valueOf(date);
        }
    }

    private void putStringToPrefs(String key, String value){
        SharedPreferences prefs = prefs();
        // apply() commits the edit asynchronously and returns at once.
        prefs.edit().putString(key, value).apply();
    }

    private String getStringFromPrefs(String key){
        SharedPreferences prefs = prefs();
        return  prefs.getString(key, "");
    }

    private void removeStringFromPrefs(String key){
        SharedPreferences prefs = prefs();
        prefs.edit().remove(key).apply();
    }

    /**
     * The prefs array helpers store a Set, so order is not kept and duplicates collapse.
     */
    private void putStringToPrefsArray(String key, String value){
        SharedPreferences prefs = prefs();
        Set<String> strings = prefs.getStringSet(key, null);
        if (strings == null){
            strings = new HashSet<>();
        }
        strings.add(value);
        prefs.edit().putStringSet(key, strings).apply();
    }

    private String[] getStringForPrefsArray(String key){
        SharedPreferences prefs = prefs();
        Set<String> stringSet = prefs.getStringSet(key, null);
        if(stringSet == null || stringSet.size() == 0){
            return new String[]{};
        } else {
            return stringSet.toArray(new String[stringSet.size()]);
        }
    }

    private void removeStringFromPrefsArray( String key, String value){
        SharedPreferences prefs = prefs();
        Set<String> strings = prefs.getStringSet(key, null);
        if (strings == null || strings.size() == 0){
            return;
        }
        strings.remove(value);
        prefs.edit().putStringSet(key, strings).apply();
    }

    private SharedPreferences prefs(){
        return applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void putStringToStorage(String key, String value){
        // Wraps the value and replaces any entry under key; nothing reaches disk until a caller
        // runs settings.save().
        PValue pValue = new PValue(value, 0);
        dictionary().put(key, pValue);

    }

    private String getStringFromStorage(String key){
        // A missing key gives "", the same as a removed one.
        PValue pValue = dictionary().getValue(key);
        if (pValue != null){
            return pValue.stringValue();
        } else {
            return "";
        }
    }

    private void removeStringFromStorage(String key){
        // Removal keeps the key but stores an empty string, which reads back exactly like a
        // missing key.
        PValue pValue = new PValue("", 0);
        dictionary().put(key, pValue);

    }

    private void putStringToStorageArray(String key, String value){
        // If the key is absent, a fresh PArray is created, and the put below attaches it to the
        // dictionary.
        PArray array = (PArray) dictionary().get(key);
        if ( array == null ){
            array = new PArray();
        }
        PValue pValue = new PValue(value, 0);
        array.add(pValue);
        dictionary().put(key, array);
    }

    private String[] getStringFromStorageArray(String key){
        // Each element is cast to PValue and its content read; a missing key gives an empty array.
        PArray array = (PArray) dictionary().get(key);
        if (array != null){
            String[] result = new String[array.content.size()];
            for (int i = 0; i < array.content.size(); i++){
                PValue pValue = (PValue) array.content.get(i);
                result[i] = pValue.content;
            }
            return result;
        } else {
            return new String[]{};
        }

    }

    private void removeStringFromStorageArray(String key,  String value){
        PArray array = (PArray) dictionary().get(key);
        String tmp;
        if (array != null){
            // This mirrors array.content in order, so indexOf gives the matching position there;
            // only the first match goes, e.g. ["a","b","a"] minus "a" leaves ["b","a"].
            List<String> stringArray = new ArrayList<>();
            for (PObject object: array.content){
                PValue pValue = (PValue) object;
                tmp = pValue.content;
                stringArray.add(tmp);
            }

            for ( String s : stringArray){
                if (s.equals(value)){
                    int index = stringArray.indexOf(s);
                    array.content.remove(index);
                    dictionary().put(key, array);
                    break;
                }
            }
        }
    }

    private File settingsFile() {
        Context context = applicationContext;
        File dir = context.getFilesDir();
        // For primary key "42" the path is filesDir/.42/OnlineBankingSettingsData.plist.
        File file = new File(dir, "." + account.getPrimaryKey() + "/OnlineBankingSettingsData.plist");
        return file;
    }

    private void readFile() {
        File file = settingsFile();
        if (!file.exists()) {
            // Try to create the file.
            try {
                // createNewFile() does not create the parent directory; an IOException is logged
                // and loading still goes on.
                file.createNewFile();
            } catch (IOException e) {
                logger.exception(tag(), e);
            }
        }
        settings = factoryPlist.create(file.getPath());

        // An empty or unparsed file leaves root null, so an empty PDict is put in for dictionary()
        // and every helper to use.
        if(settings.root == null){
            settings.root = new PDict();
        }
        settings.print();
    }

    private PDict dictionary() {
        return (PDict)(settings.root);
    }

    protected String tag(){
        // Uses the runtime class, so a subclass gets its own name; the last dot-separated part of
        // the simple name is returned.
        String[] components = getClass().getSimpleName().split("\\.");
        return components[components.length-1];
    }

    protected void log(String message){
        logger.d(tag(), message);
    }

    /**
     * Holds the app-wide dependencies injected once; each create() call builds a new per-account
     * storage that rereads its plist file.
     */
    @Singleton
    public static class Factory {

        private final Context applicationContext;
        private final ILogger logger;
        private final PList.Factory factoryPlist;

        @Inject
        public Factory (Context context, ILogger logger, PList.Factory factoryPlist ) {
            this.applicationContext = context;
            this.logger = logger;
            this.factoryPlist = factoryPlist;
        }

        public MPSecureStorage create(MPAccountBase account) {
            return new MPSecureStorage(account, applicationContext, logger, factoryPlist);
        }
    }
}
