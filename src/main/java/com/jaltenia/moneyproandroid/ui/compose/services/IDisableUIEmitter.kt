/*
 * The write side of the UI-disable flag: disable sets it true, enable false.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

interface IDisableUIEmitter {

    fun disable()
    fun enable()
}
