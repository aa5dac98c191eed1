package app.streams

import app.messages.FilterType
import app.messages.MessagesPage
import id.StreamsRepository
import core_ui.pagination.BaseDataSource
import core_ui.pagination.CursorDataSourceFactory
import app.stream.StreamItem
import app.stream.StreamUIMapper

/**
 * Builds a fresh StreamsDataSource for each call, carrying the current filter.
 */
class StreamsDataSourceFactory constructor(
    private val repository: StreamsRepository,
    private val mapper: StreamUIMapper
) : CursorDataSourceFactory<MessagesPage, StreamItem, BaseDataSource<MessagesPage, StreamItem>>() {

    var streamType: FilterType = FilterType.All

    /**
     * Changing streamType only affects sources created afterwards.
     */
    override fun createDataSource(): BaseDataSource<MessagesPage, StreamItem> {
        val type = when (streamType) {
            // A null tag means no type filter, so every entry type is requested.
            FilterType.All -> null
            FilterType.Announcements -> "STREAM_TYPE_ANNOUNCEMENT"
            FilterType.Assignment -> "STREAM_TYPE_ASSIGNMENT"
            FilterType.Assessments -> "STREAM_TYPE_ASSESSMENT"
        }
        return StreamsDataSource(repository, mapper, type)
    }

    /** Shows the posts of the given filter: the list reloads with it. */
    fun setPostType(type: FilterType) {
        streamType = type
        invalidate()
    }
}
