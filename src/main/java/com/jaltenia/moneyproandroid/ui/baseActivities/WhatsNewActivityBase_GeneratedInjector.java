/*
 * Declares the hook through which WhatsNewActivityBase receives its injected fields.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface WhatsNewActivityBase_GeneratedInjector {
  void injectWhatsNewActivityBase(WhatsNewActivityBase whatsNewActivity);
}
