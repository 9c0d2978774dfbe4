/*
 * Adapts an Intent's extras to IMVPDataSource; the Intent may be null, and then each getter
 * returns its default or null.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Intent
import android.net.Uri
import java.io.Serializable

open class MVPDataSourceIntent(private val intentSource: Intent?) : IMVPDataSource {

    /**
     * The elvis fallback covers only a null Intent; getIntExtra already maps a missing extra to
     * defaultValue.
     */
    override fun getInt(key: String, defaultValue: Int): Int = intentSource?.getIntExtra(key, defaultValue) ?: defaultValue

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = intentSource?.getBooleanExtra(
        key,
        defaultValue
    ) ?: defaultValue

    override fun getString(key: String): String? = intentSource?.getStringExtra(key)
    override fun getSerializable(key: String): Serializable? = intentSource?.getSerializableExtra(key)
    override fun getStringArrayList(key: String): ArrayList<String>? = intentSource?.getStringArrayListExtra(key)
    override val data: Uri?
        get() = intentSource?.data
}
