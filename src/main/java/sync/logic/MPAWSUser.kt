/*
 * Holds a user's account profile (ids, email, phone, name, verification and MFA flags, sign-in
 * source) and keeps the avatar as a file on disk named after the user id. The same instance is
 * filled in place from a backend JSON object, a database cursor or an attribute map. Avatar bytes
 * move between that file and Base64 text: toJSON reads the file into avatarData, while
 * restoreFromJSON and updateAvatarFromSync decode text back into the file. Diagnostics go through
 * the injected logger under one tag.
 */
package sync.logic

import android.content.Context
import android.database.Cursor
import android.util.Base64
import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.io.File
import java.io.IOException
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class MPAWSUser(private val context: Context, private val logger: ILogger) : MPDatabaseObject() {

	/**
	 * Gson maps the underscored backing fields to these JSON keys, and read-only getters expose
	 * them.
	 */
	@SerializedName("UserId")
	private var _userID: String = ""

	val userID: String
		get() = _userID

	@SerializedName("HasAvatar")
	private var _hasAvatar: Int = 0
	/**
	 * Avatar flag as reported by JSON or the cursor; hasAvatar() instead checks whether the file
	 * exists on disk.
	 */
	val hasAvatar: Int
		get() = _hasAvatar

	/**
	 * Base64 text of the avatar file, re-encoded from the file by toJSON and after
	 * updateAvatarFromFile.
	 */
	@SerializedName("AvatarData")
	private var avatarData: String? = null

	var email: String = ""

		private set

	@SerializedName("email_verified")
	private var _emailVerified: Boolean = false
	val emailVerified: Boolean
		get() = _emailVerified

	@SerializedName("CognitoUserID")
	private var _cognitoUserID: String = ""
	val cognitoUserID: String
		get() = _cognitoUserID

	/**
	 * Holds a fixed placeholder number by default, and the getter returns an empty string while
	 * that placeholder is stored, so callers never see it.
	 */
	var phone: String = "+10000000000"
		get() = if (field == "+10000000000") ""
				else field
		private set

	@SerializedName("phone_verified")
	private var _phoneVerified: Boolean = false
	val phoneVerified: Boolean
		get() = _phoneVerified

	var isEnabledMFA: Boolean = false

	var name: String = ""
		private set

	var isOwner: Boolean = false
		private set

	/**
	 * Epoch milliseconds; set to the current time when the avatar file is replaced, otherwise read
	 * from JSON or the cursor.
	 */
	@SerializedName("LocalModificationDate")
	var localModificationDate: Long = 0

	/**
	 * Checked by lint against the four SOURCE_ constants through the Source annotation; defaults
	 * to SOURCE_USER.
	 */
	@Source
	var authenticationType: String = SOURCE_USER
		private set

	/**
	 * Recomputed from userID on every access, so it points to a different file once userID
	 * changes, for example after restoreFromJSON.
	 */
	val avatarFile: File
		get() = avatarForUserId(userID, context)

	fun hasAvatar(): Boolean {
		return avatarFile.exists()
	}

	/**
	 * Replaces the avatar with the file at tempFile by deleting the current avatar, copying the
	 * temp file in and then deleting the temp file. On success, avatarData is re-encoded from the
	 * new file and localModificationDate is set to now; an IOException is only logged and leaves
	 * both fields unchanged.
	 */
	fun updateAvatarFromFile(tempFile: String) {
		log("{updateAvatarFromFile} $tempFile")
		val oldFile = File(avatarFile.path)
		MPUtils.delete(oldFile)

		val file = File(tempFile)
		try {
			MPUtils.delete(oldFile)
			// Creates the avatars directory on first use so the copy has a place to go.
			oldFile.parentFile?.apply { mkdirs() }
			MPUtils.copy(file, oldFile)
			MPUtils.delete(file)

			avatarData = if (hasAvatar()) encodeFile(avatarFile.path) else null
			localModificationDate = Date().time
			println("AVATARDEBUG, [SET] source=file, avatarData=$avatarData")
		} catch (e: IOException) {
			log("{updateAvatarFromFile} ERROR!")
			exception(e)
		}
	}

	/**
	 * Writes Base64 avatar text into the avatar file and leaves avatarData unchanged. Blank text,
	 * or EMPTY in any case, returns early and keeps the existing file. Invalid Base64 is caught
	 * and logged only after the old file has already been deleted.
	 */
	fun updateAvatarFromSync(data: String) {
		if (data.equals("EMPTY", true) || data.isBlank()) {
			log("{updateAvatarFromSync} data is empty or 'EMPTY'")
			return
		}
		try {
			val file = File(avatarFile.path)
			MPUtils.delete(file)
			file.parentFile?.apply { mkdirs() }
			val bytes = Base64.decode(data, Base64.DEFAULT)
			file.outputStream().use { outputStream ->
				outputStream.write(bytes)
			}
			println("AVATARDEBUG, [SET] source=sync, avatarData=$avatarData")
		} catch (e: IllegalArgumentException) {
			log("Decode ERROR! Base64: ${e.message}")
		} catch (e: IOException) {
			exception(e)
		}
	}

	/**
	 * Builds a new instance with the same context and logger and copies the profile fields.
	 * avatarData and isOwner keep their defaults, and the result is cast unchecked to T, so T must
	 * accept MPAWSUser.
	 */
	override fun <T : MPDatabaseObject?> copy(newObjectForCopy: T): T {
		val copyUser = MPAWSUser(context, logger).also { copyUser ->
			copyUser._userID = _userID
			copyUser.name = name
			copyUser._hasAvatar = _hasAvatar
			copyUser.email = email
			copyUser._emailVerified = emailVerified
			copyUser._cognitoUserID = cognitoUserID
			copyUser.phone = phone
			copyUser._phoneVerified = phoneVerified

			copyUser.isEnabledMFA = isEnabledMFA
			copyUser.localModificationDate = localModificationDate
			copyUser.authenticationType = authenticationType
		}
		return copyUser as T
	}

	/**
	 * Marks this instance as owner in place and returns it for chaining.
	 */
	fun asOwnerUser(): MPAWSUser {
		isOwner = true
		return this
	}

	/**
	 * Applies one attribute by case-insensitive name and ignores unknown names. value must be a
	 * String for phone_number, email and name and a Boolean for the others, or the cast throws.
	 * Setting phone or email clears its verified flag, so a matching verified attribute must be
	 * applied after it.
	 */
	fun updateAttribute(attributeName: String, value: Any) {
			log("{updateAttribute} $attributeName")
		when {
			attributeName.equals("phone_number", true) -> {
				phone = value as String
				_phoneVerified = false
			}

			attributeName.equals("phone_number_verified", true) -> {
				_phoneVerified = value as Boolean
			}

			attributeName.equals("email", true) -> {
				email = value as String
				_emailVerified = false
			}

			attributeName.equals("email_verified", true) -> {
				_emailVerified = value as Boolean
				log("{updateAttribute} emailVerified=$emailVerified")
			}

			attributeName.equals("mfa", true) -> {
				isEnabledMFA = value as Boolean
				log("{updateAttribute} isEnabledMFA=$isEnabledMFA")
			}

			attributeName.equals("name", true) -> {
				this.name = value as String
			}
		}
	}

	/**
	 * Fills this instance from backend JSON and returns it. UserId, CognitoUserId, name, email,
	 * HasAvatar and LocalModificationDate are required, and getString, getInt and getLong throw
	 * JSONException when one is missing. The verified flags default to false and phone defaults to
	 * the placeholder.
	 */
	@Suppress("LongMethod")
	fun restoreFromJSON(json: JSONObject): MPAWSUser {
		_userID = json.getString("UserId")

		_cognitoUserID = json.getString("CognitoUserId")

		name = json.getString("name")

		email = json.getString("email")

		_emailVerified = json.optBoolean("email_verified", false)

		phone = json.optString("phone_number", "+10000000000")

		_phoneVerified = json.optBoolean("phone_number_verified", false)

		// MFA counts as enabled when the array has any entry (one entry gives true, an empty array
		// gives false); without the key the current value is kept.
		if (json.has("mfa")) {
			val mfaArray = json.getJSONArray("mfa")
			isEnabledMFA = mfaArray.length() > 0
			for (i in 0 until mfaArray.length()) {
				val mfaSetting = mfaArray.getString(i)
				log("User MFA setting: $mfaSetting")
			}
		}

		_hasAvatar = json.getInt("HasAvatar")
		// isNull is true for both a missing key and an explicit null. Otherwise the text is
		// decoded into the avatar file right away, under the userID that was set above.
		avatarData = if (json.isNull("AvatarData")) null else json.getString("AvatarData")
		avatarData?.let {
			println("AVATARDEBUG, [RESTORE] avatarData=$it")
			updateAvatarFromSync(it)
		}
		// The source comes from authenticationType when that key is present. Otherwise it comes
		// from the first element of identities, a JSON array stored as a string; Google and
		// SignInWithApple map to their constants, and any other provider keeps the current value.
		if (json.has("authenticationType")) {
			authenticationType = json.getString("authenticationType")
		} else if (json.has("identities")) {
			val identitiesStr = json.getString("identities")
			val identitiesJSON = JSONArray(identitiesStr)
			val identity = identitiesJSON.getJSONObject(0)
			if (identity.has("providerType")) {
				val provider = identity.getString("providerType")
				authenticationType = when (provider) {
					"Google" -> SOURCE_GOOGLE
					"SignInWithApple" -> SOURCE_APPLE
					else -> authenticationType
				}
			}
		}
		localModificationDate = json.getLong("LocalModificationDate")
		log("User restored from json")
		print()
		return this
	}

	/**
	 * Writes only the ids, modification date, Version 1, source and avatar. The avatar file is
	 * re-encoded first, so HasAvatar is 1 only when the file could be encoded, whatever the stored
	 * hasAvatar holds.
	 */
	fun toJSON(): JSONObject {
		avatarData = if (hasAvatar()) encodeFile(avatarFile.path) else null

		val jsonObject = JSONObject()
		jsonObject.put("UserId", userID)
		jsonObject.put("CognitoUserId", cognitoUserID)
		jsonObject.put("LocalModificationDate", localModificationDate)
		jsonObject.put("Version", 1)
		jsonObject.put("authenticationType", authenticationType)
		jsonObject.put("HasAvatar", if (avatarData == null) 0 else 1)
		avatarData?.let {
			jsonObject.put("AvatarData", it)
		}
		println("AVATARDEBUG, [PUSH] avatarData=$avatarData")
		return jsonObject
	}

	/**
	 * Returns Base64.DEFAULT text (line-wrapped) of the file, or null when the path is missing, is
	 * not a regular file, cannot be read or is too large for memory.
	 */
	@Suppress("SwallowedException", "SwallowedException")
	private fun encodeFile(filePath: String): String? {
		val file = File(filePath)

		return if (file.exists() && file.isFile) {
			try {
				val bytes = file.readBytes()
				Base64.encodeToString(bytes, Base64.DEFAULT)
			} catch (oom: OutOfMemoryError) {
				log("ERROR: File is too big to encode")
				null
			} catch (ioe: IOException) {
				log("Exception while reading the file: ${ioe.message}")
				exception(ioe)
				null
			}
		} else {
			log("ERROR: File not found or is not a file at $filePath")
			null
		}
	}

	/**
	 * Reads columns by fixed position, so the query's column order must match: 0 userId, 1 cognito
	 * id, 2 name, 3 hasAvatar, 4 email, 5 to 8 flags (any value above 0 is true), 9 modification
	 * date, 12 source.
	 */
	fun fromCursor(cursor: Cursor) {
		_userID = cursor.getString(0)
		_cognitoUserID = cursor.getString(1)
		name = cursor.getString(2)
		_hasAvatar = cursor.getInt(3)
		email = cursor.getString(4)
		_emailVerified = cursor.getInt(5) > 0
		phone = cursor.getString(6)
		_phoneVerified = cursor.getInt(7) > 0
		isEnabledMFA = cursor.getInt(8) > 0
		localModificationDate = cursor.getLong(9)
		authenticationType = cursor.getString(12)

		log("User $userID restored from cursor")
		print()
	}

	/**
	 * Fills the identity fields and returns this. A missing email or name becomes empty, and
	 * email_verified is true only for the text true in any case. Phone, MFA and avatar fields keep
	 * their current values.
	 */
	fun userFromAttributes(
		attributes: Map<String, String>,
		userId: String,
		cognitoUserId: String,
		@Source source: String
	): MPAWSUser {
		_userID = userId
		email = attributes["email"] ?: ""
		_emailVerified = attributes["email_verified"].toBoolean()
		_cognitoUserID = cognitoUserId
		name = attributes["name"] ?: ""
		authenticationType = source
		log("User $userID restored from attributes")
		print()
		return this
	}

	fun print() {
		log(
			":: User Info ::\n" +
					"Id = $userID\n" +
					"email_verified = $emailVerified\n" +
					"mfa = $isEnabledMFA\n" +
					"avatar = $hasAvatar\n" +
					"avatarFile = $avatarFile\n" +
					"authenticationType = $authenticationType"
		)
	}

	private fun log(msg: String) {
		logger.d("MPAWSUSER", msg)
	}

	private fun exception(e: Exception) {
		logger.exception("MPAWSUSER", e)
	}

	companion object {
		const val SOURCE_APPLE: String = "apple_account"
		const val SOURCE_FACEBOOK: String = "facebook_account"
		const val SOURCE_GOOGLE: String = "google_account"
		const val SOURCE_USER: String = "user_input"
		/**
		 * Builds a user's avatar path under .avatars in the documents directory and needs no
		 * instance.
		 */
		fun avatarForUserId(id: String, context: Context): File {
			return MPUtils.documentsFilePath(".avatars/$id", context)
		}

		/**
		 * Retained at runtime; lists the four constants allowed for Source-annotated strings.
		 */
		@Retention(AnnotationRetention.RUNTIME)
		@StringDef(SOURCE_APPLE, SOURCE_FACEBOOK, SOURCE_GOOGLE, SOURCE_USER)
		annotation class Source
	}
}
