/*
 * Records SearchScreenModel's fully qualified class name as the lazy key for the entry that
 * KeyModule binds to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel";

  /**
   * @see com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel
   */
  @SuppressWarnings("unused")
  static SearchScreenModel keepFieldType;
}
