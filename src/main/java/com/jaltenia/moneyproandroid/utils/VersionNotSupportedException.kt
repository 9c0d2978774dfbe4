package com.jaltenia.moneyproandroid.utils

/**
 * The backend answered App/PlatformNotSupported: this app version is no longer served.
 */
class VersionNotSupportedException : Exception("App/PlatformNotSupported")
