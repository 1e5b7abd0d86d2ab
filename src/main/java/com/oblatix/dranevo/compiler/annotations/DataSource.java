package com.oblatix.dranevo.compiler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a data-source interface and names its local and remote implementations; the repository
 * of the interface calls them.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DataSource {
    Class<?> local() default Void.class;

    Class<?> remote() default Void.class;
}
