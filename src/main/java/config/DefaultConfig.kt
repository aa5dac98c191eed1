package config

/**
 * The campus module's default configuration.
 */
object DefaultConfig
