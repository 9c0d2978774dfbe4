/*
 * Declares the hook through which a component injects fields into MPFirebaseService.
 */
package com.jaltenia.moneyproandroid.push;

public interface MPFirebaseService_GeneratedInjector {
  void injectMPFirebaseService(MPFirebaseService mPFirebaseService);
}
