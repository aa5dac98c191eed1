package classes

/**
 * Retrofit API of classes.
 */
interface ClassesAPI
