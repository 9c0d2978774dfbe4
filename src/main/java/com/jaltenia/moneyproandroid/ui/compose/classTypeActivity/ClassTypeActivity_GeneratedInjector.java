/*
 * Declares the single injection entry point a dependency component offers for ClassTypeActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity;

public interface ClassTypeActivity_GeneratedInjector {
    void injectClassTypeActivity(ClassTypeActivity classTypeActivity);
}
