package data.cloud

import app.text.TextEntity

/**
 * Source backed by a [CloudRepository]: fetches through its data source and maps
 * the results with its mapper. Nothing is cached.
 */
internal class CloudSourceAdapter(val repository: CloudRepository) : BaseCloudSource() {

    override fun mapFromCloud(cloud: Any?): Any? = repository.mapper.map(cloud as TextEntity)

    /**
     * This runs the same mapper call as mapFromCloud, so the input must also be a TextEntity or
     * the cast fails.
     */
    override fun mapToCloud(entity: Any?): Any? = repository.mapper.map(entity as TextEntity)

    override suspend fun fetchData(): Any? {
        return repository.cloudDataSource.getText()
    }

    override fun shouldCache(): Boolean {
        return false
    }
}
