package tracking

/** Where a page launch came from; sent with the launch intent as "page_launch_source". */
enum class TrafficSource {
    ORGANIC
}
