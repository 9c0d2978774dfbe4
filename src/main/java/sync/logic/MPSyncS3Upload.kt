/*
 * Builds one PUT request per upload, with user metadata for the file type, platform and app
 * version. The request goes out through a client created in the constructor, and progress events
 * become a percentage callback. uploadFile blocks until the transfer ends and reports success as a
 * Boolean. AWS service and client errors are logged and give false rather than propagating.
 */
package sync.logic

import android.content.Context
import androidx.annotation.StringDef
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncConfiguration
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.version
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.File
import java.util.function.Function

/**
 * Uploads one local file to the sync bucket under "userID/keyName", encrypted server-side with
 * customerKey (SSE-C). The client signs with the signed-in user's AWS credentials and goes to the
 * storage endpoint of the app's settings (see syncS3Client).
 */
class MPSyncS3Upload(
    private val logger: ILogger,
    @MetaFileType private val fileType: String,
    private val userID: String,
    private val uploadFileName: String,
    private val keyName: String,
    private val customerKey: MPCustomerKey,
    context: Context
) {
    /**
     * Created here, not passed in. bucket() is read again for the log line and for each request.
     */
    private val syncConfiguration: IMPSyncConfiguration = MPSyncConfiguration()

    private var client: AmazonS3Client

    init {
        // Built once per instance, so every uploadFile call on this object reuses the same client.
        client = syncS3Client(context)

        logger.d(tag(this), "UserID = $userID / Bucket = ${syncConfiguration.bucket()} / Key = $keyName")
    }

    /**
     * Runs the whole transfer on the calling thread. percentCallback may be called many times
     * before this returns.
     */
    fun uploadFile(percentCallback: Function<Float, Unit>): Boolean {
        var response = false

        logger.d(tag(this), "{uploadFile} start")

        try {
            val file = File(uploadFileName)
            val fileSize = file.length()

            logger.d(tag(this), "{uploadFile} file size: $fileSize")

            // Running total of bytes from progress events. The listener lambda captures this local
            // and adds to it.
            var totalUploadedSize: Long = 0

            val objectMetadata = ObjectMetadata()
            objectMetadata.addUserMetadata(META_TYPE, fileType)
            objectMetadata.addUserMetadata(META_PLATFORM, "android")
            objectMetadata.addUserMetadata(META_APP_VERSION, version())

            logger.d(tag(this), "{uploadFile} metadata: ${objectMetadata.userMetadata}")

            // The object key is userID/keyName, so each user's objects sit under their own prefix.
            // S3 needs the same SSE-C key to read the object back.
            val putObjectRequest = PutObjectRequest(syncConfiguration.bucket(), "$userID/$keyName", file)
                .withSSECustomerKey(customerKey.sseCustomerKey)
                .withMetadata(objectMetadata)
                .withGeneralProgressListener{ progressEvent ->
                    totalUploadedSize += progressEvent.bytesTransferred
                    // Worked example: after 512 of 2048 bytes the ratio is 0.25, so the callback
                    // receives 25.0.
                    val percent = totalUploadedSize.toFloat() / fileSize.toFloat()
                    percentCallback.apply(100 * percent)
                }

            client.putObject(putObjectRequest)

            // Reached only when putObject returns without throwing.
            response = true
        } catch (ase: AmazonServiceException) {
            // AmazonServiceException is a subclass of AmazonClientException. It must be caught
            // first to get this detailed log.
            logger.exception(tag(this), ase)

            logger.d(
                tag(this), "ERROR! Caught an AmazonServiceException, which means your request made it "
                        + "to Amazon S3,\nbut was rejected with an error response" + " for some reason.\n"
                        + "Error Message:    " + ase.message + "\n"
                        + "HTTP Status Code: " + ase.statusCode + "\n"
                        + "AWS Error Code:   " + ase.errorCode + "\n"
                        + "Error Type:       " + ase.errorType + "\n"
                        + "Request ID:       " + ase.requestId
            )
        } catch (ace: AmazonClientException) {
            logger.exception(tag(this), ace)

            println(
                "Caught an AmazonClientException, which means the client encountered "
                        + "an internal error while trying to communicate with S3, "
                        + "such as not being able to access the network."
            )

            println("Error Message: " + ace.message)
        }

        // False after either AWS exception. Other exception types are not caught and reach the
        // caller.
        return response
    }

    companion object {
        /**
         * Allowed fileType values, stored under the "type" metadata key.
         */
        const val META_TYPE_BACKUP = "backup"
        const val META_TYPE_ICON = "icon"
        const val META_TYPE_ATTACHMENT = "attachment"

        private const val META_TYPE = "type"
        private const val META_PLATFORM = "platform"
        private const val META_APP_VERSION = "app_version"

        /**
         * A lint-only check that limits fileType arguments to the three META_TYPE_ values. Nothing
         * checks them at runtime.
         */
        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(
            META_TYPE_BACKUP,
            META_TYPE_ICON,
            META_TYPE_ATTACHMENT
        )
        annotation class MetaFileType
    }
}
