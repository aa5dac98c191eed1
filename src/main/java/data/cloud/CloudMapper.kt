package data.cloud

import app.text.TextEntity

/** Maps the home text the server sends to the text the app shows. */
class CloudMapper {
    /**
     * The result is the entity's text alone.
     */
    fun map(entity: TextEntity): Any? = entity.text
}
