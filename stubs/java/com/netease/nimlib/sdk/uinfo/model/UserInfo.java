// Stand-in for NIM SDK's UserInfo (only named as a return type by the app).
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
