package com.branelor.media.feed.ui

/** The school's combined feed section (live feed and news together); its content is not defined here. */
class CombinedFeedFragment : SectionFragment()
