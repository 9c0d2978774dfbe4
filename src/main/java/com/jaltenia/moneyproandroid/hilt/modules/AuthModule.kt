/*
 * Maps nine auth interfaces onto MPAuthManager: sign-in info, user id, auth manager, auth updates,
 * email verification, MFA, password change, password restore and user updates. Callers inject only
 * the narrow role they need. Each @Binds method only names the implementation, so MPAuthManager
 * itself must be injectable for any of these to resolve.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAWSUserIdProvider
import sync.logic.auth.IAuthManager
import sync.logic.auth.IAuthUpdater
import sync.logic.auth.IEmailVerifier
import sync.logic.auth.IMFAManager
import sync.logic.auth.IPasswordChanger
import sync.logic.auth.IPasswordRestorer
import sync.logic.auth.IUserUpdater
import sync.logic.auth.MPAuthManager

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {

    @Binds
    @Singleton
    abstract fun bindAWSCurrentAccountProvider(authManager: MPAuthManager): IAWSSignInInfoProvider

    @Binds
    @Singleton
    abstract fun bindAWSUserIdProvider(authManager: MPAuthManager): IAWSUserIdProvider

    @Binds
    @Singleton
    abstract fun bindAuthManager(authManager: MPAuthManager): IAuthManager

    @Binds
    @Singleton
    abstract fun bindAuthUpdater(authManager: MPAuthManager): IAuthUpdater

    @Binds
    @Singleton
    abstract fun bindEmailVerifier(authManager: MPAuthManager): IEmailVerifier

    @Binds
    @Singleton
    abstract fun bindMFAManager(authManager: MPAuthManager): IMFAManager

    @Binds
    @Singleton
    abstract fun bindPasswordChanger(authManager: MPAuthManager): IPasswordChanger

    @Binds
    @Singleton
    abstract fun bindPasswordRestorer(authManager: MPAuthManager): IPasswordRestorer

    @Binds
    @Singleton
    abstract fun bindUserManager(authManager: MPAuthManager): IUserUpdater

}
