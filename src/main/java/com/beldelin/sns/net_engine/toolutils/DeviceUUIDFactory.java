/*
 * Produces a device identifier that is computed once per process and kept in private
 * SharedPreferences. The constructor fills the shared static UUID: a stored value is used first.
 * Otherwise the UUID is derived by name from ANDROID_ID, or generated randomly when that ID is
 * empty, and then saved. getDeviceUuidString only reads the static, so a constructor call must
 * come first.
 */
package com.beldelin.sns.net_engine.toolutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一标识, 第一次生成后保存在本地
 */
public class DeviceUUIDFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static UUID uuid;

    public DeviceUUIDFactory(Context context) {
        // The value is checked both outside and inside the class lock, so that concurrent first
        // calls compute and store the ID only once.
        if (uuid == null) {
            synchronized (DeviceUUIDFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // A name-based UUID means the same ANDROID_ID always gives the same UUID,
                        // even after the preferences are cleared.
                        uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(androidId.getBytes());
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                    }
                }
            }
        }
    }

    public String getDeviceUuidString() {
        return uuid.toString();
    }
}
