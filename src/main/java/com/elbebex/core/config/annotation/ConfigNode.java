package com.elbebex.core.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a config class: its key in the server's config answer, the preferences file it is stored
 * in, and whether it is left out of the visible versions.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigNode {
    String key();

    String storeName() default "config";

    boolean hidden() default false;
}
