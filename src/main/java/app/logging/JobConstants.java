/*
 * Holds one shared tag string, which is not final and can be reassigned.
 */
package app.logging;

public final class JobConstants {
    public static String jobTag = "Job";
}
