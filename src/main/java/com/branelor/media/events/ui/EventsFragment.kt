package com.branelor.media.events.ui

import com.branelor.media.feed.ui.SectionFragment

/** The school's events section, shown as a plain section screen. */
class EventsFragment : SectionFragment()
