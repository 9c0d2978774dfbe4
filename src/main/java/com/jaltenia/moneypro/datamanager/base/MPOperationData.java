/*
 * Abstract MPOperation subtype that adds no members of its own.
 */
package com.jaltenia.moneypro.datamanager.base;

abstract public class MPOperationData extends MPOperation
{
}
