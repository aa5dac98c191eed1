package com.branelor.app.documents.provider.domain.models

import java.io.Serializable

/**
 * One entry of a school's documents: a folder (with its entries) or a file (with its URL).
 */
data class DocumentsFile(
    val id: Long = 0,
    val name: String = "",
    val url: String? = null,
    val isFolder: Boolean = false,
    val children: List<DocumentsFile> = emptyList()
) : Serializable
