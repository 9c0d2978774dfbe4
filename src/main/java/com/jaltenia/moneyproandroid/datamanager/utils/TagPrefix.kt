package com.jaltenia.moneyproandroid.datamanager.utils

/**
 * Puts "prefix|" before the log tag of the annotated class (see tag()).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TagPrefix(val prefix: String)
