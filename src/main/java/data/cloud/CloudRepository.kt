package data.cloud

import home.HomeAPI
import o4.CloudMapper

/**
 * Holds the cloud data source and the mapper for its results.
 */
class CloudRepository(
    val cloudDataSource: HomeAPI,
    val mapper: CloudMapper
)
