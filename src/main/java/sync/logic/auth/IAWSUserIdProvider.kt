package sync.logic.auth

/**
 * Supplies both the app user id and the Cognito user id.
 */
interface IAWSUserIdProvider {
    val userId: String
    val cognitoUserId: String
}
