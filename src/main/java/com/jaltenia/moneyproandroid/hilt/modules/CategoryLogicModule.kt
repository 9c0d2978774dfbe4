/*
 * Binds ICategoriesProvider to CategoryInteractor, so category consumers depend on the interface
 * while Hilt supplies the interactor for the whole app.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class CategoryLogicModule {

    @Binds
    @Singleton
    abstract fun provideICategoriesProvider(categoryInteractor: CategoryInteractor): ICategoriesProvider

}
