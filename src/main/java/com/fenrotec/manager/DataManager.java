/*
 * One map shared by every caller through getInstance; keys are free strings, so a mistyped key
 * simply reads null.
 */
package com.fenrotec.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's in-memory store: "userInfo" and "userExtraInfo" while a user is signed in.
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    private final Map<String, Object> data = new HashMap<>();

    public static DataManager getInstance() {
        return instance;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /**
     * Storing null keeps the key, but getData then returns null, just as for a key that was never
     * set.
     */
    public void setData(String key, Object value) {
        data.put(key, value);
    }

}
