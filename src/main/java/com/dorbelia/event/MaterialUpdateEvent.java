/*
 * Event object carrying an edited material in a public field, set by the constructor.
 */
package com.dorbelia.event;

import com.dorbelia.bean.Material;

/**
 * 修改后物料信息更新事件
 */

public class MaterialUpdateEvent {

    public Material material;

    public MaterialUpdateEvent(Material material) {
        this.material = material;
    }
}
