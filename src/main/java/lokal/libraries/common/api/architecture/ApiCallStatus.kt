/*
 * Lists the states that a Resource reports for a data load.
 */
package lokal.libraries.common.api.architecture

enum class ApiCallStatus {
    LOCAL,
    SUCCESS,
    ERROR,
    FAILURE,
    LOADING,
    IDLE,
    NO_INTERNET,
}
