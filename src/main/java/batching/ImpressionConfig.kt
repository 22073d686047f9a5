package batching

/** Batching limits of tracked impressions and taps: a batch goes out at [maxBatchSize] events or [timeOut] ms after its first one. */
class ImpressionConfig {
    val maxBatchSize = 10
    val timeOut = 30_000L
}
