package com.fenrovio.wifikey.wifilocating.utils;

import com.bluefay.log.Logger;

import java.lang.reflect.Method;

/**
 * Calls methods that the platform hides, by name.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** Returns the method, made accessible, or null when the class has none of that name and types. */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, paramTypes);
                method.setAccessible(true);
                return method;
            } catch (Exception e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Invokes the method on target; returns null when the method is null or the call fails. */
    public static Object invokeMethod(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            Logger.error("invoke " + method.getName() + " failed", e);
            return null;
        }
    }
}
