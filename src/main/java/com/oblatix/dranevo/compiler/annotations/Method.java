package com.oblatix.dranevo.compiler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a data-source method that the repository offers as a request. A READ asks the local
 * store first, a WRITE goes to the server first.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Method {
    MethodType value() default MethodType.READ;
}
