// The app's vendor bean (one item of the vendor list).
package com.dorbelia.bean;

import com.google.gson.annotations.SerializedName;

public class Vendor {
    private String name;
    private String logo;
    private String note;
    @SerializedName("web_site")
    private String webSite;

    public String getName() { return name; }
    public String getLogo() { return logo; }
    public String getNote() { return note; }
    public String getWebSite() { return webSite; }
}
