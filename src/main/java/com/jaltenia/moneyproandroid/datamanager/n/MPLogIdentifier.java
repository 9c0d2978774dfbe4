/*
 * Type annotation, kept at runtime and inherited by subclasses, that carries a log identifier
 * string defaulting to "MP".
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MPLogIdentifier {
    String LogIdentifier() default "MP";
}
