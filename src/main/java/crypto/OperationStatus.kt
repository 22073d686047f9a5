/*
 * Lists the outcomes an operation reports, including a missing module.
 */
package crypto

enum class OperationStatus {
    SUCCESS,
    FAILURE,
    MODULE_NOT_FOUND
}
