/*
 * Adapts MainActivityScreenModel_Factory to the MainActivityScreenModel.Factory interface. Code
 * that holds the interface calls create(uri) and gets a new model from the delegate's get(uri).
 * The two static creators differ only in which Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

import android.net.Uri;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MainActivityScreenModel_Factory_Impl implements MainActivityScreenModel.Factory {
    private final MainActivityScreenModel_Factory delegateFactory;

    MainActivityScreenModel_Factory_Impl(MainActivityScreenModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel create(
            Uri uri) {
        return delegateFactory.get(uri);
    }

    public static Provider<MainActivityScreenModel.Factory> create(
            MainActivityScreenModel_Factory delegateFactory) {
        // InstanceFactory returns this same adapter on every get(), so one adapter and one
        // delegate serve all create(uri) calls through that provider.
        return InstanceFactory.create(new MainActivityScreenModel_Factory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<MainActivityScreenModel.Factory> createFactoryProvider(
            MainActivityScreenModel_Factory delegateFactory) {
        return InstanceFactory.create(new MainActivityScreenModel_Factory_Impl(delegateFactory));
    }
}
