/*
 * Lazily applies transform to each source element as it is read; nothing is cached, so each pass
 * recomputes.
 */
package app.collections

internal class MappedIterable<out T, out R> constructor(
    private val source: Sequence<T>,
    private val transform: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val upstream = source.iterator()
        override fun hasNext() = upstream.hasNext()
        override fun next() = transform(upstream.next())
    }


}
