/*
 * Horizontal alignment of text, with MIXED for lines that disagree.
 */
package lokal.feature.jobs.ui.widgets

enum class TextAlignment {
    LEFT,
    CENTER,
    RIGHT,
    MIXED
}
