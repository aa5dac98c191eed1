package com.branelor.media.feed.ui

/** The school's combined feed section (live feed and news together), shown as a plain section screen. */
class CombinedFeedFragment : SectionFragment()
