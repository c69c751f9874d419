/*
 * Converts a list of User.Tag to a JSON array string with Gson and back; null or empty text reads
 * as null.
 */
package com.dorbelia.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbelia.bean.User;

import java.util.List;

public class TagsConverter {
    public List<User.Tag> deserialize(String tags) {
        Gson gson = new Gson();
        List<User.Tag> tagList = null;
        if (!TextUtils.isEmpty(tags)) {
            // The TypeToken keeps the element type, so Gson builds User.Tag items rather than
            // generic maps. An empty list is written as "[]" and reads back as an empty list, not
            // null.
            tagList = gson.fromJson(tags, new TypeToken<List<User.Tag>>() {}.getType());
        }
        return tagList;
    }

    public String serialize(List<User.Tag> tagList) {
        Gson gson = new Gson();
        String tags = "";
        if (tagList != null) {
            tags = gson.toJson(tagList);
        }
        return tags;
    }
}
