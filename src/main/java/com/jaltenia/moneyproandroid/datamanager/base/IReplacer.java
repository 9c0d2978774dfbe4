/*
 * Marker interface with no members, typed over IMPObject subclasses.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public interface IReplacer<T extends IMPObject> {
}
