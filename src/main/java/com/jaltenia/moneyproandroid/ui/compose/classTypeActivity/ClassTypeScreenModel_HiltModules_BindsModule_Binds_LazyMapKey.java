/*
 * Records as a string the class name that BindsModule's lazy class key stands for, next to a field
 * of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity;

public final class ClassTypeScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
   public static String lazyClassKeyName="com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel";

   static ClassTypeScreenModel keepFieldType;
}
