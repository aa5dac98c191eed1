package common

/**
 * A screen of a class that handles back itself while it can still go back within itself.
 */
interface ClassSections {
    fun canNavigateBack(): Boolean
}
