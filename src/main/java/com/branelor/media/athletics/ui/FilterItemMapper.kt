package com.branelor.media.athletics.ui

import app.di.providers.FilterItem

/** Makes the picker's choice for a sport. */
class FilterItemMapper {
    /**
     * The sport's id and name pass to the picker item unchanged.
     */
    fun map(id: Long, name: String): FilterItem = FilterItem(id, name)
}
