package filtersheet

import app.di.providers.FilterItem

/** A filter choice's label in a picker: its name. */
object SelectionMapper : (FilterItem) -> String {
    /**
     * This label is shown on the button and is what the search matches.
     */
    override fun invoke(item: FilterItem): String = item.name
}
