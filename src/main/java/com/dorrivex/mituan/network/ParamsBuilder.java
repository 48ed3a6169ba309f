package com.dorrivex.mituan.network;

import androidx.collection.ArrayMap;

import com.dorrivex.baselibrary.util.JsonUtils;

import java.util.Map;

/**
 * Collects key-value pairs for log entries and JSON.
 */
public class ParamsBuilder<K,V> {

    Map<K,V> params;

    private ParamsBuilder() {
        params = new ArrayMap<>();
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    /**
     * A null key or null value is skipped without error.
     */
    public ParamsBuilder add(K key, V value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Returns the live map, so later add calls still show through.
     */
    public Map<K,V> build() {
        return params;
    }

    public String toJson() {
        return JsonUtils.toJson(params);
    }

}
