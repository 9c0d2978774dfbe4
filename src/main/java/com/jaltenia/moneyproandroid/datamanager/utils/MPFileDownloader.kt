/*
 * Downloads a file from a URL on an AsyncTask worker thread and saves it to the providers zip
 * path. load starts the task, and the task reports the result through Callback. onFileLoaded
 * receives the written file, and onFailure covers an empty argument list or any exception during
 * the transfer.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.content.Context
import android.os.AsyncTask
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

class MPFileDownloader {

    interface Callback {
        fun onFileLoaded(file: File)
        fun onFailure()
    }

    companion object {
        fun load(url: String, logger: ILogger, context: Context, callback: Callback) {
            // Only the first string passed to execute is used by the task.
            DownloadFileFromURLTask(callback, logger, context).execute(url)
        }
    }

    class DownloadFileFromURLTask(val callback: Callback, val logger: ILogger, val context: Context): AsyncTask<String?, String?, String?>() {
        /**
         * The callback methods are called from this background thread, not the main thread. The
         * method always returns null; the result is delivered only through the callback.
         */
        override fun doInBackground(vararg urls: String?): String? {
            if (urls.isEmpty()) {
                logger.d(tag(this), "empty urls")
                callback.onFailure()
                return null
            }

            val url = URL(urls[0])
            try {

            val conection = url.openConnection()
            conection.connect()
            // this will be useful so that you can show a tipical 0-100% progress bar
            val lenghtOfFile = conection.contentLength

            // download the file
            val input: InputStream = BufferedInputStream(url.openStream(), 8192)

            val file = MPUtilsImpl.providersZipFilePath(context)

            // Output stream
            val output: OutputStream = FileOutputStream(file)
            val data = ByteArray(1024)
            var total: Long = 0
            var count = 0
            // read returns the number of bytes filled, up to 1024, and returns -1 at the end of
            // the stream, which ends the loop.
            while (input.read(data).also({ count = it }) != -1) {
                total += count.toLong()
                // Progress is a whole percentage of the reported content length; for example, 512
                // of 2048 bytes gives 25.
                publishProgress("" + (total * 100 / lenghtOfFile).toInt())
                output.write(data, 0, count)
            }

            // flushing output
            output.flush()

            // closing streams
            output.close()
            input.close()

            // Called only after the output is flushed and closed, so the file is complete when the
            // callback sees it.
            callback.onFileLoaded(file)
            } catch (e: Exception) {
                logger.exception(tag(this), e)
                callback.onFailure()
            }
            return null
        }
    }

}
