package com.elbebex.connect.ui;

import java.lang.reflect.Field;

/**
 * Reads fields that the platform hides, by name.
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** The value of the named field of target, searched up its class hierarchy; throws when absent. */
    public static Object getField(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
