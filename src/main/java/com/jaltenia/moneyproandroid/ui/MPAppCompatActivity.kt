package com.jaltenia.moneyproandroid.ui

/**
 * Simple [MPFullAppCompatActivity] subclass, without any logic of its own.
 */
open class MPAppCompatActivity: MPFullAppCompatActivity() {
}
