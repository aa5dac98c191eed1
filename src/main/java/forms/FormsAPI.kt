package forms

/**
 * Retrofit API of forms.
 */
interface FormsAPI
