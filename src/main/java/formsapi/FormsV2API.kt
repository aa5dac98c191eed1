package formsapi

/**
 * Retrofit API of the forms service (JSON:API).
 */
interface FormsV2API
