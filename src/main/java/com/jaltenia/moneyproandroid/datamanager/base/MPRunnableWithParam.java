/*
 * Runnable holding one typed parameter, set at construction and left public.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public abstract class MPRunnableWithParam<T> implements Runnable {
    public T param;

    public MPRunnableWithParam(T param) {
        this.param = param;
    }
}
