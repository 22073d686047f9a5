/*
 * Marker interface that bounds the state types reducers accept and return.
 */
package app.state

interface ViewState
