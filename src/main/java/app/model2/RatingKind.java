/*
 * Single-constant enum holding only RATING, with no parsing helper.
 */
package app.model2;

public enum RatingKind {
    RATING;
}
