package app.util;

/**
 * Supplier specialised to Object results.
 */
public interface ObjectSupplier extends Supplier<Object> {}
