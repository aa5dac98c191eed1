package com.branelor.media.athletics.ui

/** A sport (team) of the school's athletics. */
data class Sport(val id: Long, val name: String)
