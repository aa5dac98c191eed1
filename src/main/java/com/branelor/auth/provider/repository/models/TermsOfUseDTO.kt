package com.branelor.auth.provider.repository.models

/**
 * Gson shape of the terms of use.
 */
class TermsOfUseDTO
