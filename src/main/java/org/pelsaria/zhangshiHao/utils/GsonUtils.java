/*
 * Turns JSON text into Java objects with Gson. One method targets a concrete class and the other a
 * generic Type such as a parameterized collection.
 */
package org.pelsaria.zhangshiHao.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class GsonUtils {

    /**
     * json转指定实体类
     *
     * @param json
     * @param clazz
     * @return
     */
    public static <T> T parseJSON(String json, Class<T> clazz) {
        // A new Gson is built on every call; serializeNulls only changes how objects are written,
        // so parsing here behaves like a default Gson.
        return new GsonBuilder().serializeNulls().create().fromJson(json,
                clazz);
    }

    /**
     * json转指定集合类型
     *
     * @param json
     * @param typeOfT
     * @return
     */
    public static <T> T parseJSONArray(String json, Type typeOfT) {
        // Taking a Type instead of a Class lets callers pass a TypeToken-derived type, so
        // collection element types survive erasure.
        return new Gson().fromJson(json,
                typeOfT);
    }

    private GsonUtils() {
    }
}
