/*
 * Empty root of the WipCounter hierarchy, with no state or behaviour.
 */
package rx.observers;

class RootBase {
}
