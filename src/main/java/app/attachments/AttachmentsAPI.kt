package app.attachments

/**
 * Retrofit API of attachments.
 */
interface AttachmentsAPI
