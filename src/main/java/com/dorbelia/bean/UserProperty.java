// The app's user-property bean (certifications of a user).
package com.dorbelia.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UserProperty {
    @Expose private List<Certification> certification;

    public List<Certification> getCertification() { return certification; }

    public static class Certification {
        /** 品质认证 / 原厂认证 / 代理认证 / 终端认证 */
        @Expose private String type;

        public String getType() { return type; }
    }
}
