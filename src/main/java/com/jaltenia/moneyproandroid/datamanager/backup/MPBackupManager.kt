/*
 * Creates, lists, restores and deletes per-account backup archives kept in an external backup
 * directory. An archive is a flat run of entries, each made of a name line, a decimal byte-count
 * line and then that many raw bytes. The first entry is "info.plist", holding account metadata as
 * an XML plist; the account's database and data files follow, with paths relative to the parent of
 * the account directory. saveBackup writes this format, checkFileForBackup reads only the leading
 * metadata entry to build listing records, and unpackBackup replays every entry under the app's
 * files directory so restoreBackup can check the database and hand it to the account manager.
 * Manual creation goes through one mutex-guarded shared job, and automatic backups are throttled
 * by a time interval and pruned by count.
 */
package com.jaltenia.moneyproandroid.datamanager.backup

import android.content.Context
import android.os.Environment
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.plist.PDict
import com.jaltenia.moneyproandroid.datamanager.plist.PList
import com.jaltenia.moneyproandroid.datamanager.plist.PValue
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import sync.logic.db.MPSyncDatabase
import org.xmlpull.v1.XmlPullParserException

/**
 * Hilt keeps one instance, so the shared manual-backup job and its mutex coordinate every caller.
 */
@Singleton
class MPBackupManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter,
    private val factoryPlist: PList.Factory,
    private val syncDatabase: Lazy<MPSyncDatabase>,
    factoryBackupLastDateManager: MPBackupLastDateManager.Factory
) {
    /**
     * saveBackup records each creation date here, and deleteBackup clears the date by passing
     * null.
     */
    val backupLastDateManager = factoryBackupLastDateManager.create(this)

    /**
     * Only Restore exists; it is pushed on the backup channel after a successful restore.
     */
    sealed class Event: MPEventBus.Event(MPEventBus.Channel.BackupChannel) {
        data object Restore: Event()
    }

    /**
     * saveBackup compares its target directory with this one to decide whether the sharing check
     * applies.
     */
    private val backupDirectory = MPUtils.backupFilePathExternalStorage(applicationContext)

    /**
     * SupervisorJob keeps one failed backup job from cancelling the scope, so later manual backups
     * can still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("BackupManager"))
    /**
     * Guards both backupCreation and _isCreatingBackup, so the flag and the job reference change
     * together.
     */
    private val backupCreationMutex = Mutex()
    /**
     * The in-flight manual backup job, or null when none is running.
     */
    private var backupCreation: Deferred<String?>? = null

    private val _isCreatingBackup = MutableStateFlow(false)
    val isCreatingBackup: StateFlow<Boolean> = _isCreatingBackup.asStateFlow()

    companion object {
        // In hours; compared against MPDateUtils.hoursBetween output for the newest automatic
        // backup.
        const val AUTO_BACKUP_TIME_INTERVAL_H = 24
        // Applied only at the top level of the account directory; any top-level name starting with
        // "database." is also taken, and the chosen directories are packed whole.
        private val FILES_FOR_PACKING = listOf(
            "database.sql", "database.sql-journal", "CustomGuideImages", "ObjectsData", "SettingsData.plist"
        )
        val formatter = SimpleDateFormat("yyyyMMddHHmmss")
    }

    /**
     * Anonymous accounts may always back up; otherwise the shared flag comes from the sync profile
     * when one exists, then from account.shared, then defaults to false, and a shared profile is
     * refused.
     */
    fun isBackupAllowed(account: MPAccount): Boolean {
        if (account.isAnon) {
            return true
        } else {
            val syncProfile = syncDatabase.get().fetchProfileWithID(account.primaryKey)
            val accountIsShared =
                syncProfile?.isShared ?: (account.shared?.isShared ?: false)
            return !accountIsShared
        }
    }

    /**
     * Returns the archive path, or null when saveBackup refuses a shared profile; failures are
     * rethrown to every caller awaiting the job.
     */
    suspend fun manualCreateBackup(account: MPAccount): String? {
        val deferred = backupCreationMutex.withLock {
            // A completed job is ignored, so a new backup starts even if the completion cleanup
            // has not run yet.
            val deferred = backupCreation?.takeUnless { it.isCompleted }
            if (deferred != null) return@withLock deferred

            // Runs in the manager's scope, so a caller cancelled while awaiting does not cancel
            // the backup other callers share.
            val new = scope.async {
                try {
                    saveBackup(account)
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    logger.d(tag(), "Failed to create manual backup")
                    logger.exception(tag(), cause)
                    throw cause
                }
            }
            backupCreation = new
            _isCreatingBackup.value = true
            // The cleanup needs the suspending mutex, so it is launched; the identity check keeps
            // a newer job from being cleared by an older one finishing.
            new.invokeOnCompletion {
                scope.launch {
                    backupCreationMutex.withLock {
                        if (backupCreation === new) {
                            backupCreation = null
                            _isCreatingBackup.value = false
                        }
                    }
                }
            }
            new
        }
        // Awaited outside the lock so other callers can join the same job meanwhile.
        return deferred.await()
    }

    /**
     * True only when external storage is mounted and the directory exists or can be made; the
     * second isDirectory check accepts a directory created by someone else after mkdirs returned
     * false.
     */
    fun checkForBackupDirectoryWritable(): Boolean {
        var isWritable = false

        try {
            isWritable = (isExternalStorageWritable() && backupDirectory != null
                    && (backupDirectory.isDirectory || backupDirectory.mkdirs()
                    || backupDirectory.isDirectory))

            if (!isWritable) {
                logger.d(tag(), "Directory for backups is not writable!")
            }
            return isWritable
        } catch (e: SecurityException) {
            logger.d(tag(), "Failed to access backup directory")
            logger.exception(tag(), e)
            return false
        }
    }

    /**
     * Takes names ending in "back", parses each header, logs and skips unreadable files, drops
     * null results and returns newest first; a missing directory gives an empty list.
     */
    fun backupsInDirectory(): List<MPBackupFile> {
        val files = backupDirectory?.takeIf { it.exists() }?.listFiles { _, name ->
            name.endsWith("back")
        } ?: emptyArray()

        return files.mapNotNull {
            try {
                checkFileForBackup(it)
            } catch (cause: Exception) {
                logger.exception(tag(), cause)
                null
            }
        }.sortedByDescending { it.creationDate }
    }

    /**
     * Both ends are inclusive and the newest-first order is kept.
     */
    fun backupsForTimeInterval(start: Date, end: Date): List<MPBackupFile> {
        val backupsInDirectory = this.backupsInDirectory()
        val backupsForTimeInterval = ArrayList<MPBackupFile>()

        for (backup in backupsInDirectory) {
            val valionDt = backup.creationDate
            if (valionDt.time >= start.time && valionDt.time <= end.time) {
                backupsForTimeInterval.add(backup)
            }
        }
        return backupsForTimeInterval
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun checkFileForBackup(file: File): MPBackupFile? {
        println("BACKUPDEBUG, checkFileForBackup ${file.path}")

        var backup: MPBackupFile? = null

        val stream = FileInputStream(file).buffered()

        return stream.use { stream ->
            val header = StringBuilder()
            val infoPlistLengthString = StringBuilder()

            var symbol = 0
            // Stops at newline or end of file; the newline itself is not kept.
            while (stream.read().also { symbol = it } != -1 && symbol != '\n'.code) {
                header.append(String.format("%c", symbol))
            }

            if (header.toString() == "info.plist") {
                while (stream.read().also { symbol = it } != -1 && symbol != '\n'.code) {
                    infoPlistLengthString.append(String.format("%c", symbol))
                }

                val compressedRawDataLength = infoPlistLengthString.toString().toLong()

                val informationString = StringBuilder()
                // The length must be at least 1 and at most the file size, so a corrupt count
                // cannot allocate a huge array: "523" passes in a 10000-byte file, while "0" or
                // "20000" throws.
                if (compressedRawDataLength in 1..file.length().coerceAtMost(Int.MAX_VALUE.toLong())) {
                    val bytes = ByteArray(compressedRawDataLength.toInt())
                    DataInputStream(stream).readFully(bytes)
                    informationString.append(String(bytes, Charsets.UTF_8))
                } else {
                    throw IOException("Invalid backup metadata size")
                }

                backup = MPBackupFile().apply {
                    path = file.path
                    filename = file.name
                    fileSize = file.length()
                    val plist = factoryPlist.create(informationString)
                    // A plist without a root makes the whole call return null rather than a
                    // partial record.
                    val root = plist.root ?: return@use null
                    val rootDict = root as PDict
                    // Every top-level key goes to setValue with its raw content; MPBackupFile
                    // decides which keys it keeps.
                    for (key in rootDict.content.keys) {
                        setValue(rootDict.getValue(key).content, key)
                    }
                }
            } else {
                logger.d(tag(), "info.plist not found in backup")
            }
            backup
        }
    }

    /**
     * Any failure except cancellation is logged and swallowed, so callers never see an exception.
     */
    suspend fun createAutoBackupIfNeeded(account: MPAccount, needConsiderTime: Boolean) {
        try {
            val backups = backupsForAccount(account)
            // The list is newest first, so this is the latest automatic backup's date.
            val dateDontForceCreateBackup = backups.firstOrNull { it.autoCreated }?.creationDate
            val now = System.currentTimeMillis()

            // With needConsiderTime false a backup is always made; otherwise only when no
            // automatic backup exists or hoursBetween reports more than the interval, e.g. 30
            // creates one and 10 skips.
            if (needConsiderTime && (dateDontForceCreateBackup == null
                    || MPDateUtils.hoursBetween(now, dateDontForceCreateBackup.time) > AUTO_BACKUP_TIME_INTERVAL_H)
                || !needConsiderTime) {
                logger.d(tag(), "{createAutoBackupIfNeeded} for account ${account.primaryKey}")
                saveBackup(account, isAuto = true)
                // The list was fetched before saving, so the new archive is not in it: four older
                // automatic backups survive next to the new one. Cleanup runs even when saveBackup
                // returned null.
                cleanAutoBackups(backups)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            logger.d(tag(), "Failed to create automatic backup")
            logger.exception(tag(), cause)
        }
    }

    @Deprecated("Only for Java support")
    fun createAutoBackupIfNeededJava(account: MPAccount, needConsiderTime: Boolean, onDone: () -> Unit) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            createAutoBackupIfNeeded(account, needConsiderTime)
            onDone()
        }
    }

    /**
     * Profiles are saved one after another, and a failure is logged without stopping the rest;
     * there is no interval check or pruning here.
     */
    suspend fun createBackupsForProfiles(accounts: List<MPAccount>) {
        logger.d(tag(), "createBackupsForProfiles")
        accounts.forEach { profile ->
            try {
                saveBackup(profile, isAuto = true)
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                logger.d(tag(), "Failed to create profile backup")
                logger.exception(tag(), cause)
            }
        }
    }

    /**
     * The default file name uses the same creationDate that goes into the metadata, so name stamp
     * and stored date agree.
     */
    suspend fun saveBackup(account: MPAccount,
                           creationDate: Date = Date(),
                           directory: File = backupDirectory,
                           fileName: String = backupName(account.name, creationDate),
                           isAuto: Boolean = false): String? {
        return withContext(Dispatchers.IO) {
            println("BACKUPDEBUG, saveBackup ${account.primaryKey} start")
            // Only writes to the default backup directory are checked for sharing; an explicit
            // other directory skips it.
            if (directory == backupDirectory && !isBackupAllowed(account)) {
                logger.d(tag(), "{saveBackup} Backup creation denied: profile is shared with the current user; isAuto=$isAuto")
                return@withContext null
            }
            // A directory that mkdirs could not create but that now exists is accepted.
            if (!directory.exists() && !directory.mkdirs() && !directory.isDirectory()) {
                throw IOException("Failed to create backup directory")
            }
            val accountDirPath: File = account.accountDir(applicationContext)
            val backupFile = File(directory, fileName)
            // An existing file is reused; FileOutputStream truncates it before writing.
            if (!backupFile.exists() && !backupFile.createNewFile()) {
                throw IOException("Failed to create backup file")
            }

            println("BACKUPDEBUG, saveBackup path ${backupFile.path}")

            FileOutputStream(backupFile).use { stream ->
                stream.write("info.plist\n".toByteArray(Charsets.UTF_8))

                val infoPlist: PList = backupPlistInfo(account, creationDate, isAuto)
                // Like every entry, the plist goes as its byte length line, then its bytes: the
                // readers (checkFileForBackup, unpackBackup) take the line after the name as the length.
                val infoPlistBytes = java.io.ByteArrayOutputStream().also { infoPlist.writeXML(it) }.toByteArray()
                stream.write("${infoPlistBytes.size}\n".toByteArray(Charsets.UTF_8))
                stream.write(infoPlistBytes)

                // Top-level packing filter on, so only listed names and "database." files reach
                // the archive.
                val files: List<File> = filesForBackup(accountDirPath, true)
                for (file in files) {
                    // Paths are taken relative to the account directory's parent, so each entry
                    // starts with the account directory's name, which unpackBackup rewrites when
                    // it matches.
                    val packedPath = accountDirPath.parentFile!!
                    val relativePath = "/" + getRelativePath(file, packedPath) + "\n"
                    val fileLength = file.length().toString() + "\n"
                    logger.d(tag(), "generate $relativePath = $fileLength")

                    stream.write(relativePath.toByteArray(Charsets.UTF_8))
                    stream.write(fileLength.toByteArray(Charsets.UTF_8))

                    // The whole file is read into memory so its bytes follow the length line just
                    // written.
                    val fileContent = ByteArray(file.length().toInt())
                    DataInputStream(BufferedInputStream(FileInputStream(file))).use {
                        it.readFully(fileContent)
                    }
                    stream.write(fileContent)
                }
                stream.flush()
            }

            // No last-backup date is stored when the account directory is the anonymous backup
            // path.
            if (accountDirPath != MPUtils.anonBackupFilePath(applicationContext)) {
                backupLastDateManager.saveDate(account.primaryKey, creationDate)
            }
            println("BACKUPDEBUG, saveBackup done for ${backupFile.path}")
            backupFile.path
        }
    }

    @Deprecated("Only for Java support")
    fun saveBackupBlocking(account: MPAccount, isAuto: Boolean = false): String? {
        return runBlocking {
            println("BACKUPDEBUG, saveBackupBlocking ${account.primaryKey}")
            saveBackup(account, isAuto = isAuto)
        }
    }

    @Deprecated("Only for Java support")
    fun saveBackupBlocking(account: MPAccount, creationDate: Date, directory: File, fileName: String, isAuto: Boolean): String? {
        return runBlocking {
            saveBackup(account, creationDate, directory, fileName, isAuto)
        }
    }

    /**
     * Returns a positive code from canOpenAndUpgradeDatabase after deleting the unpacked
     * directory, 0 after handing the backup to the account manager and pushing Restore, or 3 for
     * any exception.
     */
    suspend fun restoreBackup(backupFile: MPBackupFile, accountManager: MPAccountManager): Int {
        return withContext(Dispatchers.IO) {
            try {
                val backup = unpackBackup(backupFile)
                var errorCode: Int = MPDatabaseHelper.canOpenAndUpgradeDatabase(applicationContext,
                    logger, backup.databasePath)
                if (errorCode > 0) {
                    logger.d(tag(), "{restoreBackup} Can not open account = ${backupFile.accountPrimaryKey} error = $errorCode")
                    MPUtils.delete(backup.tempDir)
                } else {
                    // Any non-positive check result is reported as plain success.
                    errorCode = 0
                    accountManager.restoreAccountFromBackup(backup, backupFile)
                    eventEmitter.pushEvent(Event.Restore)
                }
                return@withContext errorCode
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                logger.d(tag(), "Failed to restore backup")
                logger.exception(tag(), cause)
                return@withContext 3
            }
        }
    }

    @Throws(IOException::class)
    fun restoreBackupBlocking(backupFile: MPBackupFile, restorePath: String?): MPBackup {
        println("BACKUPDEBUG, restoreBackupBlocking ${backupFile.path}")
        return unpackBackup(backupFile, restorePath)
    }

    @Throws(IOException::class)
    private fun unpackBackup(backupFile: MPBackupFile, restorePath: String? = null): MPBackup {
        val file = File(backupFile.path)
        val stream = FileInputStream(file)
        stream.use { inputStream ->
            val workDirectory = applicationContext.filesDir
            // With key "abc", entries under ".abc" go to ".abc-temp" unless restorePath names
            // another directory under filesDir.
            val oldPath = ".${backupFile.accountPrimaryKey}"
            val newPath = restorePath ?: "$oldPath-temp"
            val restoreDirectory = File(workDirectory, newPath)
            // A target left from an earlier unpack is removed first so old files do not mix with
            // new ones.
            if (restoreDirectory.exists()) {
                MPUtils.delete(restoreDirectory)
            }

            while (true) {
                var byte: Int
                val stringTempFile = StringBuilder()

                while (inputStream.read().also { byte = it } != -1 && byte != '\n'.code) {
                    stringTempFile.append(byte.toChar())
                }

                var path = stringTempFile.toString()

                // Entry "/.abc/database.sql" becomes "/.abc-temp/database.sql"; the metadata entry
                // matches neither pattern and lands as filesDir/info.plist, removed after the
                // loop.
                if (path.contains(oldPath)) {
                    path = path.replace(oldPath, newPath)
                } else if (path.contains(".temp/anon_backup")) {
                    path = path.replace(".temp/anon_backup", newPath)
                }

                logger.d(tag(), "File: $path")

                // A length and body are read only when the name line ended with a newline; a name
                // cut off by end of file ends the loop.
                if (byte == '\n'.code) {
                    stringTempFile.setLength(0)

                    while (inputStream.read().also { byte = it } != -1 && byte != '\n'.code) {
                        stringTempFile.append(byte.toChar())
                    }

                    val count = stringTempFile.toString().toLong()
                    val tempFile = File(workDirectory, path)
                    // The canonical-path check rejects entries such as "/../x" that would resolve
                    // outside filesDir.
                    if (!isInsideDirectory(tempFile, workDirectory)) {
                        throw IOException("Invalid backup entry path")
                    }
                    val absolute = tempFile.parentFile
                    if (absolute != null && !absolute.exists()) {
                        if (!absolute.mkdirs()) {
                            logger.d(tag(), "Warning. Can not create dirs")
                        }
                    }

                    logger.d(tag(), "Unpack to: ${tempFile.path}")
                    FileOutputStream(tempFile).use { out ->
                        val total = count
                        var read = 0L
                        while (read < total) {
                            // Chunks are at most 256 bytes, the last one shorter: a 600-byte entry
                            // is read as 256, 256 and 88.
                            val buffer = ByteArray((total - read).coerceAtMost(0x100L).toInt())
                            val length = inputStream.read(buffer)
                            if (length == -1) {
                                // Archive ended before the announced size was read
                                byte = -1
                                break
                            }
                            read += length
                            out.write(buffer, 0, length)
                        }
                    }
                }

                // End of file in a name line, a count line or a short body all leave byte at -1
                // and stop the loop.
                if (byte == -1) {
                    break
                }
            }

            val infoFile = File(workDirectory, "info.plist")
            if (infoFile.exists()) {
                MPUtils.delete(infoFile)
            }

            // The backup is built on the relative directory name, not an absolute path.
            return MPBackup(applicationContext, backupFile, newPath, logger)
        }
    }

    private fun backupsForAccount(account: MPAccount): List<MPBackupFile> {
        return backupsInDirectory().filter {
            it.accountPrimaryKey == account.primaryKey
        }
    }

    /**
     * The stored last-backup date for the account is cleared even when other archives of that
     * account remain.
     */
    fun deleteBackup(backupFile: MPBackupFile) {
        try {
            MPUtils.delete(File(backupFile.path))
            backupLastDateManager.saveDate(backupFile.accountPrimaryKey, null)
        } catch (e: SecurityException) {
            logger.d(tag(), "Failed to delete backup")
            logger.exception(tag(), e)
        }
    }

    private fun cleanAutoBackups(allAccountBackups: List<MPBackupFile>) {
        val autoBackups = allAccountBackups.filter { it.autoCreated }
            .sortedByDescending { it.creationDate }
        // Keeps the four newest automatic backups from the given list; with six, the two oldest
        // files are deleted.
        if (autoBackups.size > 4) {
            logger.d(tag(), "{cleanAutoBackups} drop ${autoBackups.size - 4} old backups")
            // Only the files are removed; the stored last-backup date for the account is kept.
            autoBackups.drop(4).forEach {
                try {
                    MPUtils.delete(File(it.path))
                } catch (e: SecurityException) {
                    logger.d(tag(), "Failed to delete backup")
                    logger.exception(tag(), e)
                }
            }

        }
    }

    /**
     * These keys are what checkFileForBackup later passes to setValue; the password hash is
     * written only when present.
     */
    private fun backupPlistInfo(account: MPAccount, creationDate: Date, autoCreated: Boolean): PList {
        val dict = PDict()
        dict.put("accountEmail", PValue(account.email, 0))
        dict.put("accountName", PValue(account.name, 0))
        dict.put("accountPrimaryKey", PValue(account.primaryKey, 0))
        account.passwordHash?.let {
            dict.put("accountHashPassword", PValue(it, 0))
        }
        dict.put("autoCreated", PValue(autoCreated))
        dict.put("creationDate", PValue(creationDate))
        dict.put("isSimplePassword", PValue(account.isSimplePassword))
        dict.put("hasFingerprint", PValue(account.fingerprintEnabled()))
        return factoryPlist.create(dict)
    }

    private fun isExternalStorageWritable(): Boolean {
        // A read-only mount reports a different state, so it counts as not writable.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * The packing list applies only to the first level; chosen directories are recursed with the
     * filter off, so "ObjectsData/a/b.bin" is packed, a top-level "cache" is not, and
     * "database.sql-wal" passes by its prefix.
     */
    private fun filesForBackup(fileOrDirectory: File, filterFilesByPackingList: Boolean): List<File> {
        val result = ArrayList<File>()

        if (fileOrDirectory.isDirectory) {
            val children = fileOrDirectory.listFiles()
            if (children != null) {
                for (child in children) {
                    val filename = child.name
                    if (filterFilesByPackingList && !FILES_FOR_PACKING.contains(filename)) {
                        if (!filename.startsWith("database.")) {
                            continue
                        }
                    }
                    result.addAll(filesForBackup(child, false))
                }
            }
        } else if (fileOrDirectory.isFile) {
            val filename = fileOrDirectory.name
            if (filterFilesByPackingList && !FILES_FOR_PACKING.contains(filename)) {
                if (filename.startsWith("database.")) {
                    result.add(fileOrDirectory)
                }
            } else {
                result.add(fileOrDirectory)
            }
        }
        return result
    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        // The trailing separator stops a sibling such as "files2" from matching "files", and
        // canonical paths resolve ".." and links first.
        val basePath = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * Returns null when the file does not lie under the folder.
     */
    private fun getRelativePath(file: File, folder: File): String? {
        val folderPath = folder.absolutePath + File.separator
        val filePath = file.absolutePath
        return if (filePath.startsWith(folderPath)) {
            filePath.substring(folderPath.length)
        } else null
    }

    /**
     * "My Money" becomes "My_Money_" followed by the timestamp and ".back", which the listing's
     * name filter accepts.
     */
    private fun backupName(accountName: String, creationDate: Date): String {
        return accountName.replace(" ", "_") + "_" + formatter.format(creationDate) + ".back"
    }
}
