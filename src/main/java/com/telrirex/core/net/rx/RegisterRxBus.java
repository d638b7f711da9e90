/*
 * Method annotation carrying a required string value, retained at runtime so it can be read
 * reflectively.
 */
package com.telrirex.core.net.rx;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RegisterRxBus {
    String value();
}
