/*
 * Event object carrying one material in a public field, set by its constructor.
 */
package com.dorbelia.event;

import com.dorbelia.bean.Material;

/**
 * 用料刷新事件
 */

public class MaterialAddEvent {

    public Material material;

    public MaterialAddEvent(Material material) {
        this.material = material;
    }
}
