package com.branelor.media.forms_v2.provider.repository.models

import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type

/**
 * JSON:API resource of one element of a form.
 */
@Type("form_elements")
class FormElementDTO {
    /**
     * The JSON:API library fills this from the resource's "id"; it stays null until parsed.
     */
    @Id
    var id: String? = null
}
