package animation

/**
 * This base class that represents the configuration of an animation.
 */
internal sealed class Config {}
