package data.cloud

/**
 * A data source backed by the school's server: it fetches the remote value and maps it to and
 * from the app's form; shouldCache tells whether the result may be kept.
 */
abstract class BaseCloudSource {
    /**
     * Untyped: callers cast the results of fetchData and of both mappings themselves.
     */
    abstract fun mapFromCloud(cloud: Any?): Any?

    abstract fun mapToCloud(entity: Any?): Any?

    abstract suspend fun fetchData(): Any?

    abstract fun shouldCache(): Boolean
}
