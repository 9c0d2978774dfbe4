/*
 * Builds per-account directory paths under the app's internal files directory. Each public getter
 * resolves the account root as a hidden folder named by a dot plus the current account's
 * primaryKey. It then appends a fixed subfolder name, creates the folder if absent and returns its
 * path. The account is read afresh on every access, so the paths follow account switches.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File

class MPAccountPathManager(
    @param:ApplicationContext private val applicationContext: Context,
    private val accountProvider: ICurrentAccountProvider
) {
    val customGuideImagesPath: String
        get() {
            val accountPath = accountPath
            val guideImagesDir = File(accountPath, "CustomGuideImages")
            if (!guideImagesDir.exists()) {
                guideImagesDir.mkdirs()
            }
            return guideImagesDir.path
        }

    val customObjectsDataPath: String
        get() {
            val accountPath = accountPath
            val customObjectsDataDir = File(accountPath, "ObjectsData")
            if (!customObjectsDataDir.exists()) {
                customObjectsDataDir.mkdirs()
            }
            return customObjectsDataDir.path
        }

    val tempPath: String
        get() {
            val accountPath = accountPath
            val tempDir = File(accountPath, "Temp")
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
            return tempDir.path
        }

    private val accountPath: String
        get() {
            val filesDir = applicationContext.filesDir
            // For a primaryKey of abc this yields filesDir/.abc.
            return File(filesDir, "." + accountProvider.current.primaryKey).path
        }
}
