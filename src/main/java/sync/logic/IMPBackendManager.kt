/*
 * Declares a single entry point that takes an MPBackendOperation to execute.
 */
package sync.logic

interface IMPBackendManager {
	fun execute(operation: MPBackendOperation)
}
