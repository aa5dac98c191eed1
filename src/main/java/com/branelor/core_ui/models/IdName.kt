package com.branelor.core_ui.models

import java.io.Serializable

/** An id with its display name, as pickers list them. */
data class IdName(val id: Long, val name: String) : Serializable
