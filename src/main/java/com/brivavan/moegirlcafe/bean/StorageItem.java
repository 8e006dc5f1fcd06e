/*
 * An item type and id with the count held in storage.
 */
package com.brivavan.moegirlcafe.bean;

import com.brivavan.engine.util.SerializableBean;

/** A stack in storage. */
public class StorageItem extends SerializableBean {
    public int type;
    public int id;
    public int sum;
}
