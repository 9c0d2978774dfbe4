/*
 * Declares the single injection entry point a dependency component offers for
 * ClassTypeListActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

public interface ClassTypeListActivity_GeneratedInjector {
    void injectClassTypeListActivity(ClassTypeListActivity classTypeListActivity);
}
