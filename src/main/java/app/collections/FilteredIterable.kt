/*
 * Lazily yields the source elements that pass the predicate. Each iterator looks one match ahead,
 * so hasNext and next may be called in any order, and the predicate runs once per source element.
 */
package app.collections

import java.util.NoSuchElementException

class FilteredIterable<T>(
    private val source: Sequence<T>,
    private val predicate: (T) -> Boolean,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val upstream = source.iterator()
        private var state = -1 // -1 = not ready, 0 = done, 1 = ready
        private var pendingItem: T? = null

        private fun advance() {
            while (upstream.hasNext()) {
                val item = upstream.next()
                if (predicate(item)) {
                    pendingItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) advance()
            return state == 1
        }

        override fun next(): T {
            if (state == -1) advance()
            if (state == 0) throw NoSuchElementException()
            val item = pendingItem as T
            // Going back to -1 makes the next call search again instead of returning this element
            // twice.
            pendingItem = null
            state = -1
            return item
        }
    }
}
