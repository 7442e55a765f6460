package com.elvano.bcore.utils;

import com.elvano.bcore.base.BCoreLog;

import java.lang.reflect.Method;
import java.util.Map;

public class ClassUtils {

    /**
     * Calls target's public method func(Map) and returns its result. With no such method, or when
     * the call fails, it logs and returns null.
     */
    public static Object invoke(Object target, String module, String func, Map<String, Object> params) {
        try {
            Method method = target.getClass().getMethod(func, Map.class);
            return method.invoke(target, params);
        } catch (NoSuchMethodException e) {
            BCoreLog.e(module, "no function " + func);
        } catch (Exception e) {
            BCoreLog.e(module, func + " failed: " + e);
        }
        return null;
    }
}
