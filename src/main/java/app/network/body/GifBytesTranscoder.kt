/*
 * A Glide transcoder that turns a decoded GIF into a byte-array resource holding the bytes of the
 * drawable's data buffer. transcode takes read-only views of that buffer and checks whether the
 * backing array can be handed out as is. Otherwise it copies the buffer's contents into a fresh
 * array, then wraps the result in a BytesResource.
 */
package app.network.body

import app.image.util.ByteArrayPool
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.nio.Buffer

/**
 * Transcodes a resource into the bytes of its read-only data buffer.
 */
class GifBytesTranscoder : ResourceTranscoder<GifDrawable, ByteArray> {

    companion object {
        @JvmField
        var instance: GifBytesTranscoder? = null
    }

    override fun transcode(resource: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        val byteBuffer = resource.get().buffer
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
        val bytes =
            if (containedArray != null
                && containedArray.offset == 0
                && containedArray.limit == containedArray.array.size
            ) {
                readOnlyBuffer.array()
            } else {
                // Copy the contents when the backing array cannot be used as is
                val copyReadOnlyBuffer = byteBuffer.asReadOnlyBuffer()
                val dataReadOnly = ByteArray(copyReadOnlyBuffer.limit())
                (copyReadOnlyBuffer as Buffer).position(0)
                // The bulk get fills the whole array starting from position zero, copying exactly
                // limit bytes, so a buffer with limit 4096 yields a 4096-byte array.
                copyReadOnlyBuffer[dataReadOnly]
                dataReadOnly
            }
        return BytesResource(bytes)
    }
}
