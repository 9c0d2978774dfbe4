/*
 * Exposes one MPBackendManager, which MPDataManager creates once from its factory when it is
 * constructed.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import sync.logic.MPBackendManager

interface IBackendManagerProvider {
    val backendManager: MPBackendManager
}
