/*
 * Exception whose message embeds the rejected provider UID string.
 */
package onlineBanking.backend.requests.common

class InvalidProviderUIDException(uid: String) : Exception("Provider UID ($uid) is not correct!")
