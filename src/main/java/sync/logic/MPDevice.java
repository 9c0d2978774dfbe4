package sync.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sync device. The constructor describes this device, and restoreFromJson fills it from a
 * stored record.
 */
public class MPDevice {
    private final String DEVICE_ID_KEY = "DEVICE_ID_KEY";
    private String mCachedTimezone = null;
    private String mDeviceId = null;
    private String mDeviceName = null;
    private String mDeviceType;
    private boolean mIsCurrentDevice;
    private final Context mContext;

    MPDevice(Context context) {
        mContext = context;
        mDeviceType = Build.MODEL;
        // The user-set name can be null or empty. Build.MODEL then serves, so mDeviceName is set
        // after construction.
        mDeviceName = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        if (mDeviceName == null || TextUtils.isEmpty(mDeviceName)) {
            mDeviceName = Build.MODEL;
        }
        // Assumed local until restoreFromJson recomputes it.
        mIsCurrentDevice = true;
    }

    /**
     * Get unique device ID
     *
     * @return A string representing the device ID.
     */
    public String getDeviceId() {
        // Null until getJsonRepresentation or restoreFromJson has run.
        return mDeviceId;
    }

    /**
     * Get the device type
     *
     * @return A string representing the device type.
     */
    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * Get device friendly name
     *
     * @return A string representing the device name.
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Device is the current device or not
     *
     * @return Boolean value is current device or not
     */
    public boolean isCurrent() {
        return mIsCurrentDevice;
    }

    JSONObject getJsonRepresentation(MPFirebaseInfoProvider pushInfoProvider) throws JSONException {
        String pushToken = pushInfoProvider.pushTokenJava();

        // JSONObject.put with a null value drops the key. A missing token becomes AWS_EMPTY_FIELD
        // so PushToken stays in the payload.
        if (pushToken == null) {
            pushToken = MPSyncManager.AWS_EMPTY_FIELD;
        }

        final Locale locale = getCurrentLocale();
        // Computed once per instance and reused. A later zone change keeps the old value, for
        // example "-05:00".
        if (mCachedTimezone == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("ZZZZZ", locale); // +02:00
            mCachedTimezone = sdf.format(System.currentTimeMillis());
        }

        // Order is ANDROID_ID, then the saved ID, then a new random UUID. Whatever is chosen is
        // written to prefs, which isCurrentDevice reads when ANDROID_ID is unavailable.
        if (mDeviceId == null) {
            mDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferences prefs = mContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
            if (mDeviceId == null) {
                if (prefs.contains(DEVICE_ID_KEY)) {
                    //We could not get ANDROID ID so load the saved device ID
                    mDeviceId = prefs.getString(DEVICE_ID_KEY, null);
                } else {
                    //Cannot get ANDROID ID and we haven't device ID in shared prefs so create own ID
                    mDeviceId = UUID.randomUUID().toString();
                    //Remember created ID
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(DEVICE_ID_KEY, mDeviceId);
                    editor.apply();
                }
            } else {
                //We did get ANDROID ID. Let's remember it.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(DEVICE_ID_KEY, mDeviceId);
                editor.apply();
            }
        }

        JSONObject resultJson = new JSONObject();

        // "Locale" comes from the system configuration and "Language" from the default locale, so
        // the two can differ.
        resultJson.put("Id",                mDeviceId);
        resultJson.put("Name",              mDeviceName);
        resultJson.put("Type",              mDeviceType);
        resultJson.put("PushToken",         pushToken);
        resultJson.put("PushCertificateId", "android");
        resultJson.put("Locale",            locale.toString());
        // Falls back to "en" when there is no default locale.
        Locale defLocale = Locale.getDefault();
        if (defLocale != null && defLocale.getLanguage() != null){
            resultJson.put("Language", defLocale.getLanguage());
        } else {
            resultJson.put("Language", "en");
        }

        resultJson.put("Timezone",          mCachedTimezone);

        return resultJson;
    }

    /**
     * Id and Type are required, Name may be null. On a missing Type this returns null, but Id and
     * Name are already overwritten.
     */
    MPDevice restoreFromJson(JSONObject inputJson) {
        try {
            mDeviceId = inputJson.getString("Id");
            mDeviceName = inputJson.optString("Name", null);
            mDeviceType = inputJson.getString("Type");
            // Must follow the mDeviceId assignment, because the comparison uses it.
            mIsCurrentDevice = isCurrentDevice();
            return this;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * First entry of the system locale list.
     */
    private Locale getCurrentLocale(){
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Comparison ignores case. Without ANDROID_ID it depends on the prefs ID saved by
     * getJsonRepresentation, and returns false if none exists.
     */
    @SuppressLint("HardwareIds")
    private boolean isCurrentDevice() {
        //Trying to get ANDROID_ID
        String currentDeviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        //Maybe we couldn't get Secure ID
        if (currentDeviceId == null) {
            SharedPreferences prefs = mContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
            if (prefs.contains(DEVICE_ID_KEY)) {
                String key = prefs.getString(DEVICE_ID_KEY, null);
                //We have device id saved in shared prefs so compare it with this device's ID
                if (key != null) {
                    return key.equalsIgnoreCase(mDeviceId);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            //Compare ANDROID_ID with this device's ID
            return currentDeviceId.equalsIgnoreCase(mDeviceId);
        }
    }
}
