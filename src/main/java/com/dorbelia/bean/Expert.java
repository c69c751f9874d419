// The app's Q&A expert bean.
package com.dorbelia.bean;

/**
 * Gson fills each field from the JSON key of the same name; a key missing from the answer makes
 * its getter return null. There are no setters.
 */
public class Expert {
    private String avatar;
    private String name;
    private String address;
    private String position;
    private String note;

    public String getAvatar() { return avatar; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getPosition() { return position; }
    public String getNote() { return note; }
}
