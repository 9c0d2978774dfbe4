package com.jaltenia.moneyproandroid.hilt.modules

import android.app.Application
import com.jaltenia.moneyproandroid.MPApplication
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The Application of this process is always MPApplication, so the cast is safe.
     */
    @Provides
    @Singleton
    fun provideApplication(application: Application): MPApplication {
        return application as MPApplication
    }
}
