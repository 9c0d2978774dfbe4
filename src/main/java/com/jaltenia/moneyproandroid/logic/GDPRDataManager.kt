package com.jaltenia.moneyproandroid.logic

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import sync.logic.MPSyncLogic

/**
 * The user's copy of the data the sync server holds (GDPR data subject request) and its deletion.
 *
 * A copy is asked for with the DSR action Copy_Prepare, whose reply carries a RequestId. Copy_Get
 * with that id is then polled: while the server prepares the copy the reply has Ready false and a
 * Progress from 0 to 1; once Ready is true it carries FileUrl, a ZIP with one folder per profile.
 * Each folder holds Profile.json (the profile object: name, passwordHash, ...) and the profile's
 * data files. The ZIP is unpacked into the "GDPR" folder of the app's files, replacing the copy
 * fetched before; data() lists it.
 */
@Singleton
class GDPRDataManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val syncLogic: MPSyncLogic,
) {
    /**
     * One profile of the fetched copy: path is its folder and files the files shown for it.
     * passwordHash is the MD5 of the profile's password, or "" when it has none.
     */
    data class ProfileInfo(
        val name: String,
        val passwordHash: String,
        val path: File,
        val files: List<File>,
    ) : Serializable {
        val hasPassword: Boolean
            get() = passwordHash.isNotEmpty()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _progressFlow = MutableStateFlow(0f)
    val progressFlow: StateFlow<Float> = _progressFlow

    @Volatile
    private var updateJob: Deferred<Boolean>? = null

    private val dataDir: File
        get() = File(applicationContext.filesDir, DATA_FOLDER)

    val isUpdateInProcess: Boolean
        get() = updateJob?.isActive == true

    val dataCount: Int
        get() = profileFolders().size

    val hasData: Boolean
        get() = dataCount > 0

    /**
     * Fetches a new copy, or waits for the fetch already running. True when a copy was stored;
     * false on a failure or when the fetch was cancelled.
     */
    suspend fun updateData(): Boolean {
        val job = synchronized(this) {
            updateJob?.takeIf { it.isActive } ?: scope.async { fetchCopy() }.also { updateJob = it }
        }
        return try {
            job.await()
        } catch (e: CancellationException) {
            if (job.isCancelled) false else throw e
        }
    }

    fun cancelDataUpdating() {
        logger.d(tag(), "{cancelDataUpdating}")
        updateJob?.cancel()
    }

    /**
     * Asks the server to delete the user's data (the sync logic signs out after it). The local copy
     * is removed when the server accepted the request.
     */
    suspend fun deleteData(): Boolean {
        logger.d(tag(), "{deleteData}")
        val reply = syncLogic.dsrDelete() ?: return false
        logger.d(tag(), "{deleteData} reply received (${reply.length()} keys)")
        withContext(Dispatchers.IO) { dataDir.deleteRecursively() }
        return true
    }

    suspend fun data(): List<ProfileInfo> = withContext(Dispatchers.IO) {
        profileFolders().map { folder ->
            val info = File(folder, PROFILE_FILE).takeIf { it.isFile }?.let {
                runCatching { JSONObject(it.readText()) }.getOrNull()
            }
            val files = folder.listFiles()?.filter { it.isFile }?.sortedBy { it.name } ?: emptyList()
            ProfileInfo(
                name = info?.optString("name")?.takeIf { it.isNotEmpty() } ?: folder.name,
                passwordHash = info?.optString("passwordHash", "") ?: "",
                path = folder,
                files = files,
            )
        }
    }

    private fun profileFolders(): List<File> =
        dataDir.listFiles()?.filter { it.isDirectory }?.sortedBy { it.name } ?: emptyList()

    private suspend fun fetchCopy(): Boolean {
        logger.d(tag(), "{fetchCopy} start")
        _progressFlow.value = 0f
        try {
            val prepared = syncLogic.dsrPrepare() ?: return false
            val requestId = prepared.optString("RequestId", "")
            if (requestId.isEmpty()) {
                logger.d(tag(), "{fetchCopy} ERROR! no RequestId in the reply")
                return false
            }

            var fileUrl: String? = null
            while (fileUrl == null) {
                val reply = syncLogic.dsrGet(requestId) ?: return false
                if (reply.optBoolean("Ready", false)) {
                    fileUrl = reply.optString("FileUrl", "").takeIf { it.isNotEmpty() } ?: run {
                        logger.d(tag(), "{fetchCopy} ERROR! ready reply without FileUrl")
                        return false
                    }
                } else {
                    // Preparing takes the first half of the progress, the download the second.
                    _progressFlow.value = reply.optDouble("Progress", 0.0).toFloat().coerceIn(0f, 1f) / 2f
                    delay(POLL_INTERVAL_MS)
                }
            }

            val zipFile = File(applicationContext.cacheDir, "$DATA_FOLDER.zip")
            download(fileUrl, zipFile)
            unpack(zipFile, dataDir)
            zipFile.delete()
            _progressFlow.value = 1f
            logger.d(tag(), "{fetchCopy} done, profiles: $dataCount")
            return true
        } catch (e: CancellationException) {
            logger.d(tag(), "{fetchCopy} cancelled")
            throw e
        } catch (e: Exception) {
            logger.exception(tag(), e)
            return false
        }
    }

    private fun download(url: String, target: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                throw IOException("HTTP ${connection.responseCode} for the data copy")
            }
            val total = connection.contentLengthLong
            var loaded = 0L
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val count = input.read(buffer)
                        if (count == -1) break
                        output.write(buffer, 0, count)
                        loaded += count
                        if (total > 0) _progressFlow.value = 0.5f + 0.5f * loaded / total
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Replaces the folder's content with the ZIP's entries. An entry whose path would leave the
     * folder is refused.
     */
    private fun unpack(zipFile: File, folder: File) {
        folder.deleteRecursively()
        folder.mkdirs()
        val root = folder.canonicalPath + File.separator
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(folder, entry.name)
                if (!target.canonicalPath.startsWith(root)) {
                    throw IOException("Bad entry in the data copy: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
            }
        }
    }

    companion object {
        private const val DATA_FOLDER = "GDPR"
        private const val PROFILE_FILE = "Profile.json"
        private const val POLL_INTERVAL_MS = 3000L
    }
}
