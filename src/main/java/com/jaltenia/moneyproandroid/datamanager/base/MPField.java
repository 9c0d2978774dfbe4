/*
 * Field annotation kept at run time for reflection, holding a name, a type string and a
 * primary-key flag that defaults to false.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MPField {
    /**
     * Shared default for name and typeString, marking either as unset.
     */
    public static final String DEFAULT_NAME = "UNDEFINED";
    public static final String TYPE_DATE = "DATE";
    public static final String TYPE_DATE_NOT_NULL = "DATE_NOT_NULL";

    String name() default DEFAULT_NAME;
    String typeString() default DEFAULT_NAME;
    boolean isPK() default false;
}
