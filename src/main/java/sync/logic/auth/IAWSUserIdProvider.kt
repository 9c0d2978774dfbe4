package sync.logic.auth

/**
 * Supplies both the app user id (null when nobody is signed in) and the cached Cognito user id.
 */
interface IAWSUserIdProvider {
    val userId: String?

    fun getCognitoUserId(): String
}
