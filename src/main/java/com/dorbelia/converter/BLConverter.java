/*
 * Converts a User.BL to Gson JSON text for a database column and back, creating a new Gson on
 * every call.
 */
package com.dorbelia.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbelia.bean.User;

public class BLConverter {
    /**
     * Null or empty text gives null, so a stored "" never turns into an object.
     */
    public User.BL deserialize(String bl) {
        Gson gson = new Gson();
        User.BL blModel = null;
        if (!TextUtils.isEmpty(bl)) {
            blModel = gson.fromJson(bl, new TypeToken<User.BL>() {}.getType());
        }
        return blModel;
    }

    public String serialize(User.BL blModel) {
        Gson gson = new Gson();
        String bl = "";
        if (blModel != null) {
            bl = gson.toJson(blModel);
        }
        return bl;
    }
}
