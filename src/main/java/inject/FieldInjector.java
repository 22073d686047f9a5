package inject;

/**
 * Marks a class whose static methods assign the injected fields of a T (the members injectors
 * the app's Dagger graph calls).
 */
public interface FieldInjector<T> {
}
