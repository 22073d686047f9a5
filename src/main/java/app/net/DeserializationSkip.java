/*
 * Marks a field to ignore during deserialization; it is kept at runtime for
 * skipDeserializationStrategy.
 */
package app.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeserializationSkip {
}
