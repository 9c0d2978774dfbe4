/*
 * Builds the single MPAccountPathManager from the application Context and the current account
 * provider. AccountManagerModule binds that provider to MPAccountManager, so Hilt resolves the
 * provider first.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AccountPathManagerModule {

    @Provides
    @Singleton
    fun provideAccountPathManager(
        @ApplicationContext applicationContext: Context,
        accountProvider: ICurrentAccountProvider,
    ): MPAccountPathManager {
        // The qualifier guarantees an application Context, so this long-lived singleton keeps no
        // reference to an activity.
        return MPAccountPathManager(
            applicationContext,
            accountProvider,
        )
    }

}
