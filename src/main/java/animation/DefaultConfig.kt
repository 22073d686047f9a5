package animation

/** Default configuration that represents a default animation. */
internal object DefaultConfig : Config()
