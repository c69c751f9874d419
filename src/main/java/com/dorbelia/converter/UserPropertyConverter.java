/*
 * Converts a UserProperty to Gson JSON text and back; empty or null text reads as null and a null
 * object writes "".
 */
package com.dorbelia.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorbelia.bean.UserProperty;

public class UserPropertyConverter {
    public UserProperty deserialize(String item) {
        Gson gson = new Gson();
        UserProperty userProperty = null;
        if (!TextUtils.isEmpty(item)) {
            // A plain class literal is enough here because UserProperty has no type parameter to
            // preserve.
            userProperty = gson.fromJson(item, UserProperty.class);
        }
        return userProperty;
    }

    public String serialize(UserProperty userProperty) {
        Gson gson = new Gson();
        String item = "";
        if (userProperty != null) {
            item = gson.toJson(userProperty);
        }
        return item;
    }
}
