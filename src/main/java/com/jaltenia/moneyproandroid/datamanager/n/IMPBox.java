package com.jaltenia.moneyproandroid.datamanager.n;

/**
 * Declares a single no-argument method, free, for implementers to define.
 */
public interface IMPBox {
    void free();
}
