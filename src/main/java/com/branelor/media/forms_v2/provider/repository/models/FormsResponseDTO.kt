/*
 * JSON:API resource of type "forms" whose only mapped field is its id.
 */
package com.branelor.media.forms_v2.provider.repository.models

import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * JSON:API resource of a form.
 */
@Type("forms")
class FormsResponseDTO {
    @Id
    var id: String? = null
}
