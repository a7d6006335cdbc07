/*
 * Pairs a string key with an untyped value, so readers must cast the value to the type they
 * expect.
 */
package com.drabebex.yunprint.ui.scandoc.model;

public class NamedValue {
    private String key;
    private Object value;

    public NamedValue(String key, Object value) {
        setValue(value);
        setKey(key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
