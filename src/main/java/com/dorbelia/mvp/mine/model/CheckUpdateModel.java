/*
 * Gson-mapped update check result: the JSON boolean latest and, under the key latest_version, a
 * LatestVersion object, each with a getter and setter.
 */
package com.dorbelia.mvp.mine.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.LatestVersion;

public class CheckUpdateModel {

    private boolean latest;
    @SerializedName("latest_version")
    private LatestVersion latestVersion;

    public boolean isLatest() {
        return latest;
    }

    public void setLatest(boolean latest) {
        this.latest = latest;
    }

    public LatestVersion getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(LatestVersion latestVersion) {
        this.latestVersion = latestVersion;
    }
}
