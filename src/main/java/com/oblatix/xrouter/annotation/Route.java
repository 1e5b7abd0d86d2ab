package com.oblatix.xrouter.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a navigator method with the route it reaches: a screen (the method returns nothing) or a
 * service (the method returns it). flags and requestCode apply to screens.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    String path();

    int flags() default 0;

    /** -1 starts the screen without asking for a result. */
    int requestCode() default -1;
}
