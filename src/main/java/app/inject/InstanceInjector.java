/*
 * Marks a class whose static methods fill the injected fields of a T.
 */
package app.inject;

public interface InstanceInjector<T> {
}
