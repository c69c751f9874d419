// The app's company bean (material import list).
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by Gson; material_count maps to materialCount. It has only getters, so it is read-only
 * after parsing, and a missing count reads 0.
 */
public class Company {
    private int id;
    private String name;
    @SerializedName("material_count")
    private int materialCount;

    public int getId() { return id; }
    public String getName() { return name; }
    public int getMaterialCount() { return materialCount; }
}
