package com.branelor.media.dining.ui

/** The dining menu's non-discrimination statement: a page to open and its title. */
data class NonDiscriminationStatement(val url: String? = null, val title: String? = null)
