package com.brivavan.restaurant.userdata;

import java.util.HashMap;

public class GameData {
    public boolean account_bind;
    private final HashMap<Integer, Integer> exchangeRecords = new HashMap<>();

    /** How many times the exchange child Id was exchanged. */
    public int getExchangeRecord(int id) {
        return exchangeRecords.getOrDefault(id, 0);
    }

    public void addExchangeRecord(int id) {
        exchangeRecords.merge(id, 1, Integer::sum);
    }
}
