/*
 * Base class for cloud requests. Each subclass supplies a path, a method and properties marked
 * with @RequestParam, and reflection reads the non-null ones. For POST or PUT they become a JSON
 * body, and for GET or DELETE they become query parameters. Both results are built lazily on first
 * read and then cached. The companion holds shared status codes and error-type strings.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties

abstract class MPCloudRequest(
    val path: String,
    val method: String,
    private val logger: ILogger
) {
    /**
     * Method matching is exact and case-sensitive, so "post" or any method outside POST and PUT
     * gets an empty payload and never calls preparePayload.
     */
    val payload: String by lazy {
        if (method in listOf(Method.POST, Method.PUT)) {
            preparePayload().toString()
        } else {
            ""
        }
    }

    /**
     * This is null for POST and PUT but an empty map for a GET or DELETE with no annotated
     * properties, so null and empty mean different things.
     */
    val parameters: Map<String, String>? by lazy {
        if (method in listOf(Method.GET, Method.DELETE)) {
            prepareParameters()
        } else {
            null
        }
    }

    // Helpers

    /**
     * Fields a request sends in its body besides its @RequestParam properties.
     */
    protected open val bodyBase: JSONObject? get() = null

    // Collects bodyBase and every non-null property marked with @RequestParam into a JSON body
    private fun preparePayload(): JSONObject {
        // The body is rebuilt from bodyBase's text, so the puts below don't touch the object
        // bodyBase returns. A null base starts from {}, and an annotated key equal to a base key
        // overwrites it.
        return JSONObject(bodyBase?.toString() ?: "{}").apply {
            this@MPCloudRequest::class.memberProperties.forEach { property ->
                val key = property.findAnnotation<RequestParam>()?.key ?: return@forEach
                val value = property.call(this@MPCloudRequest)
                // Null properties are left out entirely. JSONObject and JSONArray values nest as
                // objects and arrays, and Booleans stay JSON booleans.
                if (value != null) this.put(key, value)
            }
        }
    }

    // Collects every non-null property marked with @RequestParam into query parameters
    private fun prepareParameters(): Map<String, String> {
        return HashMap<String, String>().apply {
            this@MPCloudRequest::class.memberProperties.forEach { property ->
                val key = property.findAnnotation<RequestParam>()?.key ?: return@forEach
                val value = property.call(this@MPCloudRequest)
                // Values go through toString, so for example true becomes "true" and a JSONObject
                // becomes its JSON text.
                if (value != null) put(key, value.toString())
            }
        }
    }

    // Models

    object Method {
        const val GET = "GET"
        const val POST = "POST"
        const val PUT = "PUT"
        const val DELETE = "DELETE"
    }

    // Errors

    companion object {
        const val STATUS_CODE_SUCCESS = 0
        const val STATUS_CODE_BACKEND_ERROR = 1
        const val STATUS_CODE_EXCEPTION = 2
        const val STATUS_CODE_UNDEFINED = 3

        const val ERROR_TYPE_EXCEPTION = "Exception"
        const val ERROR_TYPE_USER_DELETED = "Auth/UserDeleted"
        const val ERROR_TYPE_VERSION_NOT_SUPPORTED = "App/PlatformNotSupported"

        /**
         * With SOURCE retention, reflection can't see this annotation at runtime, unlike
         * RequestParam.
         */
        @Target(AnnotationTarget.FIELD)
        @Retention(AnnotationRetention.SOURCE)
        annotation class StatusCode
    }

    class UnauthorizedClientException(path: String) :
        Exception("Client must be authorized for call $path!")

    /**
     * RUNTIME retention lets findAnnotation see this annotation. The PROPERTY target attaches it
     * to the property, not the parameter, when it is placed on a constructor val, which is where
     * memberProperties looks.
     */
    @Target(AnnotationTarget.PROPERTY)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RequestParam(val key: String)

    protected fun log(msg: String) {
        logger.d(tag(this), msg)
    }
}
