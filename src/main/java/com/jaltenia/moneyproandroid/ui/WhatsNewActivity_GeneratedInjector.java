/*
 * Declares a single method that takes the WhatsNewActivity to be injected.
 */
package com.jaltenia.moneyproandroid.ui;

public interface WhatsNewActivity_GeneratedInjector {
  void injectWhatsNewActivity(WhatsNewActivity whatsNewActivity);
}
