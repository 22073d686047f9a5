package app.analytics4

/**
 * What a creative pager shows; each type has its own page fragment.
 */
enum class CreativeType {
    CREATIVE_IMAGES
}
