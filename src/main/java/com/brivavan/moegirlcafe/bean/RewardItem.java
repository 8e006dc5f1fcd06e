/*
 * A reward of an item type and id with an amount; its name and description come from the ItemDef
 * row with the same type and id, indexed by Lan.TYPE.
 */
package com.brivavan.moegirlcafe.bean;

import com.brivavan.engine.util.SerializableBean;
import com.brivavan.moegirlcafe.cache.cfg.loader.ItemDef;
import com.brivavan.restaurant.lan.Lan;

public class RewardItem extends SerializableBean {
    public static final int TYPE_STAFF = 36;
    public int type;
    public int id;
    /** For a staff reward, flags packed in its decimal digits. */
    public int finalSum;

    public RewardItem(int type, int id, int finalSum) {
        this.type = type;
        this.id = id;
        this.finalSum = finalSum;
    }

    public String getItemName() {
        return ItemDef.get(type, id).Name[Lan.TYPE];
    }

    public String getItemDesc() {
        return ItemDef.get(type, id).Desc[Lan.TYPE];
    }

    public int getItemSum() {
        // A staff reward always counts as one, since its finalSum holds flags.
        return type == TYPE_STAFF ? 1 : finalSum;
    }
}
