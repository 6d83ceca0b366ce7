/*
 * Kept at runtime and allowed only on types, so the page name can be read by reflection from the
 * class.
 */
package com.qualeno.taotie.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the page a screen class stands for in page analytics.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTrack {
    String value();
}
