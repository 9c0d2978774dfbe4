/*
 * Declares the one call through which a component fills a ThemeListActivity's injectable members.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

public interface ThemeListActivity_GeneratedInjector
{
    void injectThemeListActivity(final ThemeListActivity p0);
}
