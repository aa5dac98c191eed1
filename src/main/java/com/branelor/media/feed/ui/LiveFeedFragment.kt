package com.branelor.media.feed.ui

/** The school's live feed section; its content is not defined here. */
class LiveFeedFragment : SectionFragment()
