package app.network.body

import app.image.bytes.ByteArrayResult
import app.image.options.Options
import app.image.payload.Payload
import app.image.resource.Container
import app.image.transcode.ResourceTranscoder
import app.image.util.ByteArrayPool
import java.nio.Buffer

/**
 * Transcodes a resource into the bytes of its read-only data buffer.
 */
class ReadOnlyBufferEncoder(variant: Int) : ResourceTranscoder {

    companion object {
        @JvmField
        var instance: ReadOnlyBufferEncoder? = null
    }

    override fun transcode(resource: Container<Payload>, options: Options): Container<ByteArray> {
        val byteBuffer = resource.get().data.wrapper.source.toByteBuffer()
        // A read-only view keeps the source buffer's position and limit from being changed here.
        val readOnlyBuffer = byteBuffer.asReadOnlyBuffer()
        val containedArray =
            if (!readOnlyBuffer.isReadOnly && readOnlyBuffer.hasArray()) {
                ByteArrayPool.ArraySlice(
                    readOnlyBuffer.array(),
                    readOnlyBuffer.arrayOffset(),
                    readOnlyBuffer.limit()
                )
            } else {
                null
            }
        // The backing array is returned without copying only when it is wholly covered, meaning
        // the offset is 0 and the limit equals the array length.
        val bytes =
            if (containedArray != null
                && containedArray.offset == 0
                && containedArray.limit == containedArray.array.size
            ) {
                readOnlyBuffer.array()
            } else {
                // Copy the contents when the backing array cannot be used as is
                val copyReadOnlyBuffer = byteBuffer.asReadOnlyBuffer()
                // The copy is sized to the limit, so bytes past the limit are left out.
                val dataReadOnly = ByteArray(copyReadOnlyBuffer.limit())
                (copyReadOnlyBuffer as Buffer).position(0)
                copyReadOnlyBuffer[dataReadOnly]
                dataReadOnly
            }
        return ByteArrayResult(bytes)
    }
}
