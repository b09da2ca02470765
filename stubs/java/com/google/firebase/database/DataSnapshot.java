package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Stand-in for Firebase's DataSnapshot: one child of the tree, which getValue maps onto a class
 * through its setters, as Firebase does.
 */
public class DataSnapshot {
    private final String key;
    private final JSONObject value;

    DataSnapshot(String key, JSONObject value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            T result = valueType.newInstance();
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterTypes().length != 1) {
                    continue;
                }
                String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!value.has(field)) {
                    continue;
                }
                Class<?> type = method.getParameterTypes()[0];
                Object v = type == boolean.class || type == Boolean.class ? value.getBoolean(field)
                        : type == int.class || type == Integer.class ? value.getInt(field)
                        : type == long.class || type == Long.class ? value.getLong(field)
                        : type == double.class || type == Double.class ? value.getDouble(field)
                        : value.getString(field);
                method.invoke(result, v);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException("Can't map " + key + " to " + valueType.getName(), e);
        }
    }
}
