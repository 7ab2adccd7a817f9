/*
 * Turns an object's own non-static fields into a map from field name to string value, using
 * reflection.
 */
package com.calrovex.onion.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象转Map工具
 */
public class ConvertMapUtil {

    /**
     * 对象的非静态字段转为 字段名-字符串值，值为null的字段不放入
     */
    public static Map<String, String> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, String> map = new HashMap<>();
        // getDeclaredFields covers only the object's own class, so inherited fields are left out;
        // a null obj throws NullPointerException here.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value != null) {
                map.put(field.getName(), String.valueOf(value));
            }
        }
        return map;
    }
}
