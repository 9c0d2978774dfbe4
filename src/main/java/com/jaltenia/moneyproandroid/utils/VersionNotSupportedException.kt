package com.jaltenia.moneyproandroid.utils

/**
 * The backend answered App/PlatformNotSupported: this app version may no longer use the service.
 */
class VersionNotSupportedException : Exception("App/PlatformNotSupported")
