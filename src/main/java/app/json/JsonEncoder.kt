package app.json

import com.google.gson.Gson

/**
 * Encodes objects to JSON with Gson's defaults.
 */
class JsonEncoder {
    /**
     * One Gson with default settings serves every toJson call on this encoder.
     */
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)
}
