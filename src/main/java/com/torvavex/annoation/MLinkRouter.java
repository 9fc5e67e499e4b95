/*
 * Runtime-retained marker that lists the route keys an activity class handles; AnnoationHelper
 * reads it by reflection.
 */
package com.torvavex.annoation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Title: MLinkRouter
 * <p>
 * Description: 自动注册唤醒
 * </p>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MLinkRouter {
    // An empty array registers no routes.
    String[] keys() default {};
}
