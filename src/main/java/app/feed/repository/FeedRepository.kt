/*
 * Declares suspend persistence operations for feed items and sections, keyed by item id, key or
 * section id, along with paged and Flow-based reads for a section.
 */
package app.feed.repository

import androidx.paging.DataSource
import entity.EntryRecord
import entity.ItemInput
import entity.ItemRecord
import entity.ItemRef
import entity.SectionRecord
import kotlinx.coroutines.flow.Flow

interface FeedRepository {
    suspend fun saveItem(item: ItemInput)
    suspend fun getItem(id: String): ItemRecord?
    suspend fun deleteItem(id: String)
    suspend fun updateItem(item: ItemRef)
    suspend fun saveItems(items: List<ItemInput>)
    suspend fun updateItems(items: List<ItemRef>)
    suspend fun deleteByKey(key: String)
    suspend fun loadItems(key: String): List<EntryRecord>
    suspend fun saveSection(item: SectionRecord)
    /**
     * Unlike saveSection, this insert returns a Long result.
     */
    suspend fun insertSection(item: SectionRecord): Long
    suspend fun saveSections(items: List<SectionRecord>)
    /**
     * This and observeItems do not suspend, because they return lazy sources that load only once
     * they are consumed.
     */
    fun pagingSource(sectionId: String): DataSource.Factory<Int, ItemRecord>

    fun observeItems(sectionId: String): Flow<List<ItemRecord>>
}
