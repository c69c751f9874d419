/*
 * Event object carrying the integer id of the material to delete.
 */
package com.dorbelia.event;

/**
 * 删除物料事件
 */

public class MaterialDeleteEvent {

    public int materialId;

    public MaterialDeleteEvent(int materialId) {
        this.materialId = materialId;
    }
}
