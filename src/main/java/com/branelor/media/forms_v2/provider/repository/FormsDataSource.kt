/*
 * Fetches pages of forms from FormsV2API as Flows that first emit loading, then either the page
 * document or an error carrying the exception's message and code -1. A page's items are the
 * document's data, or empty when it has none, and both counts are read from the document meta.
 */
package com.branelor.media.forms_v2.provider.repository

import com.branelor.media.forms_v2.provider.repository.models.FormsResponseDTO
import com.github.jasminb.jsonapi.JSONAPIDocument
import common.Resource
import core_ui.pagination.BaseListDataSource
import formsapi.FormsV2API
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The school's forms page by page from the forms service; a page's document meta gives the number
 * of forms ("total") and of pages ("pages").
 */
class FormsDataSource(private val api: FormsV2API) :
    BaseListDataSource<Any, JSONAPIDocument<List<FormsResponseDTO>>>() {

    override fun fetchPage(page: Int, pageSize: Int): Flow<Resource<JSONAPIDocument<List<FormsResponseDTO>>>> = flow {
        emit(Resource.ResourceLoading())
        emit(
            try {
                Resource.Success(api.getForms(page, pageSize))
            } catch (e: Exception) {
                Resource.Error(message = e.message, code = -1)
            }
        )
    }

    override fun getItems(data: JSONAPIDocument<List<FormsResponseDTO>>): List<Any> = data.get().orEmpty()

    override fun getItemCount(data: JSONAPIDocument<List<FormsResponseDTO>>): Int = meta(data, "total")

    override fun getTotalCount(data: JSONAPIDocument<List<FormsResponseDTO>>): Int = meta(data, "pages")

    /**
     * Reads a meta entry as any Number, so a "total" of 42.0 gives 42; a missing meta, a missing
     * key or a non-numeric value gives 0.
     */
    private fun meta(data: JSONAPIDocument<List<FormsResponseDTO>>, key: String): Int =
        (data.meta?.get(key) as? Number)?.toInt() ?: 0
}
