// Stand-in for NIM UI kit's UIKitOptions (the fields the app sets).
package com.netease.nim.uikit.api;

public class UIKitOptions {
    public String appCacheDir;
    public boolean aitEnable;
    public boolean aitTeamMember;
    public boolean shouldHandleReceipt;
}
