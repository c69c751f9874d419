// The app's permission row of PermissionActivity (local only, not JSON).
package com.dorbelia.bean;

/**
 * Every field has a setter, so the list can build rows in code and change them in place.
 */
public class SelfPermission {
    private int resId;
    private String description;
    private String permission;
    /**
     * selected starts false on a new row until setSelected(true) is called.
     */
    private boolean selected;

    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
