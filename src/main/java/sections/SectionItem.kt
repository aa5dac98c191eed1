package sections

/** One block of a section page: a title and its text. */
data class SectionItem(@JvmField val title: String? = null, @JvmField val content: String? = null)
