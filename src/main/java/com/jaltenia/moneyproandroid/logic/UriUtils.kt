/*
 * Builds content URIs for files through the FileProvider whose authority is the app package name
 * plus ".fileprovider".
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

data object UriUtils {
    fun uriForFile(file: File, context: Context) : Uri {
        val authority = "${context.packageName}.fileprovider"
        return FileProvider.getUriForFile(context, authority, file)
    }
}
