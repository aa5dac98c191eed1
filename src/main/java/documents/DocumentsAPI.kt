package documents

/**
 * Retrofit API of documents.
 */
interface DocumentsAPI
