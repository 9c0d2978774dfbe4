/*
 * Declares the one hook that injects an AdvertisingActivity's fields.
 */
package com.jaltenia.moneyproandroid;

public interface AdvertisingActivity_GeneratedInjector {
  void injectAdvertisingActivity(AdvertisingActivity advertisingActivity);
}
