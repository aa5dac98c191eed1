package filtersheet

import app.di.providers.FilterItem

/** A filter choice's key in a picker: its id. */
object SelectionKeyMapper : (FilterItem) -> Long {
    /**
     * Two choices with the same id count as one selection.
     */
    override fun invoke(item: FilterItem): Long = item.id
}
