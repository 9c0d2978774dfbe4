/*
 * Objects that write themselves to an IMPStorableDestination and read themselves back from an
 * IMPStorableSource, keyed by string.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import org.json.JSONException

interface IMPStorable {
    @Throws(JSONException::class)
    fun write(dst: IMPStorableDestination)
    @Throws(JSONException::class)
    fun read(src: IMPStorableSource)
}
