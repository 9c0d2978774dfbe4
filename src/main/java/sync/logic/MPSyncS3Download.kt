package sync.logic

import android.content.Context
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.internal.StaticCredentialsProvider
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.amazonaws.services.s3.model.GetObjectRequest
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryType
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncConfiguration
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Downloads one object of the sync bucket (fileS3Key is the full key the server reported) to
 * localFilePath, decrypted server-side with customerKey (SSE-C). Runs on the caller's thread and
 * throws when the download fails.
 */
class MPSyncS3Download(
    private val localFilePath: String,
    private val fileS3Key: String,
    private val logger: ILogger,
    private val customerKey: MPCustomerKey,
    private val context: Context
) {
    private val syncConfiguration: IMPSyncConfiguration = MPSyncConfiguration()

    /**
     * onProgress receives a 0–100 percentage.
     */
    @Throws(IOException::class)
    fun downloadFile(onProgress: (Float) -> Unit) {
        logger.d(tag(this), "{downloadFile} Bucket = ${syncConfiguration.bucket()} / Key = $fileS3Key")

        val client = syncS3Client(context)
        val request = GetObjectRequest(syncConfiguration.bucket(), fileS3Key)
        customerKey.applyTo(request)

        client.getObject(request).use { s3Object ->
            val total = s3Object.objectMetadata.contentLength
            var loaded = 0L
            val file = File(localFilePath)
            FileOutputStream(file).use { output ->
                val input = s3Object.objectContent
                val buffer = ByteArray(8192)
                while (true) {
                    val count = input.read(buffer)
                    if (count == -1) break
                    output.write(buffer, 0, count)
                    loaded += count
                    if (total > 0) onProgress(100f * loaded / total)
                }
            }
            logger.d(tag(this), "{downloadFile} done, $loaded bytes")
        }
    }
}

/**
 * The S3 client of the sync bucket, signing with the signed-in user's credentials. When the app's
 * amplifyconfiguration.json names an "endpoint" for the storage plugin (awsS3StoragePlugin, beside
 * its "bucket" and "region"), the client goes to that endpoint with path-style addressing
 * (<endpoint>/<bucket>/<key>); without one it goes to AWS S3 as before.
 */
internal fun syncS3Client(context: Context): AmazonS3Client {
    val client = AmazonS3Client(amplifyCredentialsProvider())
    val storageSettings = try {
        AmplifyConfiguration.fromConfigFile(context)
            .forCategoryType(CategoryType.STORAGE)
            .getPluginConfig("awsS3StoragePlugin")
    } catch (e: AmplifyException) {
        null
    }
    val endpoint = storageSettings?.optString("endpoint").orEmpty()
    if (endpoint.isNotEmpty()) {
        client.setEndpoint(endpoint)
        client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build())
    }
    return client
}

/**
 * The signed-in user's temporary AWS credentials from the Amplify (Cognito) session, for the S3
 * client. Blocks the calling thread, so it is called only from the sync worker.
 */
internal fun amplifyCredentialsProvider(): AWSCredentialsProvider {
    var credentials: AWSTemporaryCredentials? = null
    var failure: Throwable? = null
    val latch = CountDownLatch(1)
    Amplify.Auth.fetchAuthSession({ session ->
        credentials = (session as? AWSCognitoAuthSession)?.awsCredentialsResult?.value as? AWSTemporaryCredentials
        latch.countDown()
    }, { error ->
        failure = error
        latch.countDown()
    })
    if (!latch.await(60, TimeUnit.SECONDS)) throw IOException("Auth session fetch timed out")
    failure?.let { throw IOException("Auth session fetch failed", it) }
    val temporary = credentials ?: throw IOException("No AWS credentials in the auth session")
    return StaticCredentialsProvider(
        BasicSessionCredentials(temporary.accessKeyId, temporary.secretAccessKey, temporary.sessionToken)
    )
}
