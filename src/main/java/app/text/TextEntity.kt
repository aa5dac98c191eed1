package app.text

/** The home screen's text as the server sends it. */
data class TextEntity(val text: String? = null)
