/*
 * Contract through which the component fills in a MainActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity unused);
}
