package common

/**
 * A screen that handles back itself while it can still go back within itself.
 */
interface InnerBackNavigation {
    /**
     * True while the screen still has a step of its own to go back to.
     */
    fun canNavigateBack(): Boolean
}
