package sync.logic

import android.util.Base64
import com.amazonaws.services.s3.model.GetObjectRequest
import com.amazonaws.services.s3.model.PutObjectRequest
import com.amazonaws.services.s3.model.SSECustomerKey
import java.security.MessageDigest

/**
 * Manages S3 SSE-C (server-side encryption with customer-provided keys).
 */
class MPCustomerKey(private val keyBase64: String) {

	// algorithm

	val algorithm: String
		get() = "AES256"

	// key (trimmed Base64 text, passed on as is)

	val key: String
		get() = keyBase64.trim()

	// keyMd5

	val keyMd5: String by lazy {

		// Decode from Base64 to get raw bytes, then compute MD5

		val rawBytes = Base64.decode(key, Base64.DEFAULT)

		// MD5 of raw bytes, then Base64-encode the digest

		val digest = MessageDigest.getInstance("MD5").digest(rawBytes)

		// NO_WRAP keeps the header value on one line; DEFAULT would append a newline.
		Base64.encodeToString(digest, Base64.NO_WRAP)

	}

	// the key in the form the S3 client sends it

	val sseCustomerKey: SSECustomerKey
		get() = SSECustomerKey(key).withAlgorithm(algorithm).withMd5(keyMd5)

	// applyTo PutObjectRequest

	fun applyTo(request: PutObjectRequest) {

		// All three values must agree; the MD5 lets S3 check the key arrived intact.
		request.sseCustomerKey = sseCustomerKey

	}

	// applyTo GetObjectRequest

	fun applyTo(request: GetObjectRequest) {

		// Reads must send the same key the object was uploaded with.
		request.sseCustomerKey = sseCustomerKey

	}

}
