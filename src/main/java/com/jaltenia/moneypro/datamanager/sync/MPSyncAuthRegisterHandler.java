/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.jaltenia.moneypro.datamanager.sync;

public interface MPSyncAuthRegisterHandler {
}
