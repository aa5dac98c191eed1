package formsapi

import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.github.jasminb.jsonapi.JSONAPIDocument
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit API of the forms service (JSON:API).
 */
interface FormsV2API {
    /** One page of the selected school's forms; the document's meta holds "total" and "pages". */
    @GET("v2/s/[school_id]/forms.json")
    suspend fun getForms(@Query("page") page: Int, @Query("per_page") perPage: Int): JSONAPIDocument<List<FormsResponseDTO>>
}
