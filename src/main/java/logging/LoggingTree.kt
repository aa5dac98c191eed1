package logging

import timber.log.Timber

/**
 * Timber's tree for the app: log lines tagged with the calling class.
 */
class LoggingTree : Timber.DebugTree()
