package com.jaltenia.moneyproandroid.datamanager.utils

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Records a non-fatal exception together with custom keys, on Crashlytics versions whose
 * recordException takes the exception alone: the keys are set first.
 */
fun FirebaseCrashlytics.recordException(throwable: Throwable, keys: CustomKeysAndValues) {
    setCustomKeys(keys)
    recordException(throwable)
}
