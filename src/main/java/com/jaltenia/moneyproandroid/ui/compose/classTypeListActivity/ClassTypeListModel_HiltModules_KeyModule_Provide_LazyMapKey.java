/*
 * Records as a string the class name that KeyModule's lazy class key stands for, next to a field
 * of that type.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

public final class ClassTypeListModel_HiltModules_KeyModule_Provide_LazyMapKey {
   public static String lazyClassKeyName="com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListModel";

   static ClassTypeListModel keepFieldType;
}
