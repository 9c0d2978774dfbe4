/*
 * Hilt entry-point contract for injecting an AdvertisingActivity.
 */
package com.jaltenia.moneyproandroid.ui;

public interface AdvertisingActivity_GeneratedInjector {
  void injectAdvertisingActivity(AdvertisingActivity advertisingActivity);
}
