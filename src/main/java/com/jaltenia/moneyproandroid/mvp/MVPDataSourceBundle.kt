/*
 * Adapts a Bundle to IMVPDataSource, so presenters read arguments the same way they would from an
 * Intent.
 */
package com.jaltenia.moneyproandroid.mvp

import android.net.Uri
import android.os.Bundle
import java.io.Serializable

open class MVPDataSourceBundle(private val bundleSource: Bundle) : IMVPDataSource {

    /**
     * Bundle returns defaultValue when the key is missing or holds a value of another type.
     */
    override fun getInt(key: String, defaultValue: Int): Int = bundleSource.getInt(key, defaultValue)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = bundleSource.getBoolean(key, defaultValue)

    override fun getString(key: String): String? = bundleSource.getString(key)
    override fun getSerializable(key: String): Serializable? = bundleSource.getSerializable(key)
    override fun getStringArrayList(key: String): ArrayList<String>? = bundleSource.getStringArrayList(key)
    /**
     * A Bundle carries no Uri, so this is always null.
     */
    override val data: Uri?
        get() = null
}
