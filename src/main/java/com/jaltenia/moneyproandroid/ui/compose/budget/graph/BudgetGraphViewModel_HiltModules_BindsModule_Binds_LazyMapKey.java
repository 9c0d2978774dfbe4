/*
 * Holds the string key under which the graph view model is bound in the lazy class map.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph;

public final class BudgetGraphViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BudgetGraphViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel";
}
