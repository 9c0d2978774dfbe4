/*
 * Gives callers one way to read keyed parameters, whether they come from a saved Bundle or from a
 * launch Intent.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import java.io.Serializable

interface IMVPDataSource {
    val data: Uri?
    fun getString(key: String): String?
    fun getSerializable(key: String): Serializable?
    fun getInt(key: String, defaultValue: Int): Int
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getStringArrayList(key: String): ArrayList<String>?

    companion object {
        fun dataSourceFromIntentOrBundle(intent: Intent?, bundle: Bundle?): IMVPDataSource {
            // A non-null saved bundle wins even when an intent exists; otherwise the intent is
            // wrapped, and it may be null.
            return if (bundle != null) {
                MVPDataSourceBundle(bundle)
            } else MVPDataSourceIntent(intent)
        }
    }
}
