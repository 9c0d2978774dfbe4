/*
 * A pair of callbacks, one for the start of a sync iteration and one for its end.
 */
package sync.logic

interface ISyncIterationListener {
	fun iterationStart()
	fun iterationEnd()
}
