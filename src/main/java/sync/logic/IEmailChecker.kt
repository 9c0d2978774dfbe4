/*
 * Checks an email address asynchronously, giving a Boolean wrapped in Result.
 */
package sync.logic

import kotlin.Result

interface IEmailChecker {
	suspend fun checkEmail(email: String): Result<Boolean>
}
