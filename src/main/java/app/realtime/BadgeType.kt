package app.realtime

import com.google.gson.annotations.SerializedName

/** What a badge counts; the wire names are the subjects that resetBadge sends. */
enum class BadgeType {
    /**
     * Gson reads and writes these lower-case names, not the constant names.
     */
    @SerializedName("classwork") CLASSWORK,
    @SerializedName("stream") STREAM
}
