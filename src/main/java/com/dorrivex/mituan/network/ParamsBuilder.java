/*
 * Collects key-value pairs into an ArrayMap and hands the map back as is or as JSON. The many
 * build and factory names are aliases for the same few operations.
 */
package com.dorrivex.mituan.network;

import androidx.collection.ArrayMap;

import com.dorrivex.baselibrary.util.JsonUtils;

import java.util.Map;

public class ParamsBuilder<K,V> {

    Map<K,V> params;

    private ParamsBuilder() {
        params = new ArrayMap<>();
    }

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public static ParamsBuilder newBuilder() {
        return create();
    }

    public static ParamsBuilder getInstance() {
        return create();
    }

    /**
     * A pair with a null key or value is dropped silently, and a repeated key replaces the earlier
     * value.
     */
    public ParamsBuilder add(K key, V value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public ParamsBuilder put(K key, V value) {
        return add(key, value);
    }

    /**
     * Returns the live map, not a copy, so later add calls change a map already handed out.
     */
    public Map<K,V> build() {
        return params;
    }

    public String toJson() {
        return JsonUtils.toJson(params);
    }

    public Map<K,V> buildMap() {
        return params;
    }

    public Map<K,V> buildBody() {
        return params;
    }

    public Map<K,V> buildParams() {
        return params;
    }

    public String buildJson() {
        return toJson();
    }

    public String toJsonString() {
        return toJson();
    }

}
