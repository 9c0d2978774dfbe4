package com.jaltenia.moneyproandroid.hilt.modules

import javax.inject.Qualifier

/**
 * Qualifier for the application-wide CoroutineScope that can be used to perform UI-independent operations
 * safely.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
