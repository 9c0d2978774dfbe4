/*
 * Method a component implements to inject fields into an MVPTransactionTypeList.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

public interface MVPTransactionTypeList_GeneratedInjector {
  void injectMVPTransactionTypeList(MVPTransactionTypeList mVPTransactionTypeList);
}
