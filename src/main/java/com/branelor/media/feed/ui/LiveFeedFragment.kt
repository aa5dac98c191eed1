package com.branelor.media.feed.ui

/** The school's live feed section, shown as a plain section screen. */
class LiveFeedFragment : SectionFragment()
