package com.branelor.auth.provider.repository.models

/**
 * Gson shape of the terms of use: the terms as an HTML page.
 */
class TermsOfUseDTO(val html: String? = null)
