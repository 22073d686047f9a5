/*
 * Contract for producing a new view state from the current one.
 */
package app.state

interface StateReducer<StateT : ViewState> {
    fun reduce(state: StateT): StateT
}
