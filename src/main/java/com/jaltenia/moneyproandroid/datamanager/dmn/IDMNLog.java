/*
 * Contract for recording one log entry with its type, handler, message and extended text.
 */
package com.jaltenia.moneyproandroid.datamanager.dmn;

public interface IDMNLog {
	void add(String type, String handler, String message, String extended);
}
