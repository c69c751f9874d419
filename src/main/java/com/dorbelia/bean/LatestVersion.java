// The app's update-check bean ("latest_version" of CheckUpdateModel).
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class LatestVersion {
    private String version;
    private String content;
    private String url;
    /** "force" hides the cancel button. */
    @SerializedName("update_policy")
    private String updatePolicy;
    /** "download" or "visit". */
    @SerializedName("update_action")
    private String updateAction;
    /** "app_open", "daily", "weekly" or "monthly". */
    @SerializedName("remind_frequency")
    private String remindFrequency;

    public String getVersion() { return version; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getUpdatePolicy() { return updatePolicy; }
    public String getUpdateAction() { return updateAction; }
    public String getRemindFrequency() { return remindFrequency; }
}
