/*
 * Exception that carries only the message text given by the caller.
 */
package onlineBanking.backend.requests.common

class ParseException(message: String) : Exception(message)
