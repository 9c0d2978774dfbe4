/*
 * Provides the single CoroutineScope injected under the ApplicationScope qualifier.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {

    @ApplicationScope
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling the scope and its siblings.
        // Dispatchers.IO runs launched work off the main thread by default.
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

}
