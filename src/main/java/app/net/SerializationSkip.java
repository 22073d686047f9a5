/*
 * Marks a field to leave out when serializing; it is kept at runtime so skipSerializationStrategy
 * can find it.
 */
package app.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializationSkip {
}
