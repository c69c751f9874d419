/*
 * Wraps any object with a type code, so one list can mix title rows and answer rows. getItemType
 * returns the code given to newInstance, and getItem returns an Object that the reader must cast
 * according to that code.
 */
package com.dorbelia.mvp.qa.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QAAnswerMultiItemEntity implements MultiItemEntity {
    public static final int TITLE = 1;
    public static final int ANSWER = 2;
    private int itemType;
    private Object item;

    public static QAAnswerMultiItemEntity newInstance(int itemType, Object item) {
        return new QAAnswerMultiItemEntity(itemType, item);
    }

    private QAAnswerMultiItemEntity(int itemType, Object item) {
        this.itemType = itemType;
        this.item = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getItem() {
        return item;
    }
}
