package onlineBanking.backend.requests.common

/**
 * Carries only the caller's message.
 */
class ParseException(msg: String) : Exception(msg)
