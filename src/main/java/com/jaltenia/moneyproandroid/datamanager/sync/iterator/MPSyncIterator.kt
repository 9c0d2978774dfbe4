/*
 * Declares MPSyncIterator as an empty class with no members.
 */
package com.jaltenia.moneyproandroid.datamanager.sync.iterator

class MPSyncIterator
