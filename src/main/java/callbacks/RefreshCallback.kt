package callbacks

/**
 * The data-binding callback a binding hands to a swipe-to-refresh layout: invoking it calls the
 * binding back with the source id it was made for.
 */
class RefreshCallback(private val listener: Listener, private val sourceId: Int) : () -> Unit {
    interface Listener {
        fun onRefresh(sourceId: Int)
    }

    /**
     * One listener can serve several layouts, told apart by sourceId.
     */
    override fun invoke() = listener.onRefresh(sourceId)
}
