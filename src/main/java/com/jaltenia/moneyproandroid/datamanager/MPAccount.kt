/*
 * Builds accounts only through the injected Factory, because both constructors are private; the
 * factory supplies the logger and common settings, so callers pass just a name and email, or
 * nothing at all.
 */
package com.jaltenia.moneyproandroid.datamanager

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import javax.inject.Inject
import sync.logic.MPSharedProfile

class MPAccount : MPAccountBase {
    /**
     * Starts as null and is set later by code outside this class.
     */
    var shared: MPSharedProfile? = null
    /**
     * New accounts start as not anonymous until a caller sets this flag.
     */
    var isAnon: Boolean = false

    private constructor(name: String, email: String, logger: ILogger, commonSettings: MPCommonSettingsBase) : super(name, email, commonSettings, logger)
    private constructor(logger: ILogger, commonSettings: MPCommonSettingsBase) : super(commonSettings, logger)

    class Factory @Inject constructor(
        private val logger: ILogger,
        private val commonSettings: MPCommonSettingsBase
    ) {
        fun create(name: String, email: String): MPAccount = MPAccount(name, email, logger, commonSettings)
        fun create(): MPAccount = MPAccount(logger, commonSettings)
    }
}
