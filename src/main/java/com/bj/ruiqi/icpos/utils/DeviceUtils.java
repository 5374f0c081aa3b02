package com.bj.ruiqi.icpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS_NAME = "icpos_device";
    private static final String KEY_ID = "device_id";
    // the value some old devices share, so it does not tell devices apart
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * The device's ANDROID_ID; where there is none, a random id made once and kept in the app's
     * preferences.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id) && !SHARED_ANDROID_ID.equals(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id = sp.getString(KEY_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
