package app.image.util

/**
 * Plain holder for the array a byte buffer is backed by (Glide's own one is not public).
 */
class ByteArrayPool {
    /**
     * Keeps the given array itself along with its bounds; nothing is copied or checked.
     */
    class ArraySlice(val array: ByteArray, val offset: Int, val limit: Int)
}
