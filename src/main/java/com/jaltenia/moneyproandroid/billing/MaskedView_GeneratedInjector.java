/*
 * Declares the one hook through which Hilt_MaskedView's component fills a MaskedView's injected
 * fields; the base view casts its component to this type.
 */
package com.jaltenia.moneyproandroid.billing;

public interface MaskedView_GeneratedInjector {
  void injectMaskedView(MaskedView maskedView);
}
