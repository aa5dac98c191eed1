package data.cloud

import home.HomeAPI

/**
 * Holds the cloud data source and the mapper for its results.
 */
class CloudRepository(
    val cloudDataSource: HomeAPI,
    val mapper: CloudMapper
)
