package extensions

/** True when the text starts as an ISO-8601 date and time ("2024-03-09T..."). */
val String.isValidDateString: Boolean
    get() = Regex("\\d{4}-\\d{2}-\\d{2}T.+").matches(this)
