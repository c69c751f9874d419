/*
 * Converts User.Settings to Gson JSON text and back for storage in a text column; null or empty
 * text reads as null.
 */
package com.dorbelia.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbelia.bean.User;

public class SettingsConverter {
    public User.Settings deserialize(String settings) {
        Gson gson = new Gson();
        User.Settings settingsModel = null;
        if (!TextUtils.isEmpty(settings)) {
            settingsModel = gson.fromJson(settings, new TypeToken<User.Settings>() {}.getType());
        }
        return settingsModel;
    }

    /**
     * A null model becomes "", which deserialize maps back to null.
     */
    public String serialize(User.Settings settingsModel) {
        Gson gson = new Gson();
        String settings = "";
        if (settingsModel != null) {
            settings = gson.toJson(settingsModel);
        }
        return settings;
    }
}
