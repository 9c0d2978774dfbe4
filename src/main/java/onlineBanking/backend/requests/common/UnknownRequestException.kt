/*
 * Exception that carries only the message text passed to it.
 */
package onlineBanking.backend.requests.common

class UnknownRequestException (msg: String) : Exception(msg)
