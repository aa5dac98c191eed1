package response

/** One page of a list: its items, how many they are, and the number of pages. */
data class PageResponse(
    val items: List<Any> = emptyList(),
    val itemCount: Int = 0,
    val totalCount: Int = 0
)
