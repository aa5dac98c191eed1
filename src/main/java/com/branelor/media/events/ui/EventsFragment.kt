package com.branelor.media.events.ui

import com.branelor.media.feed.ui.SectionFragment

/** The school's events section; its content is not defined here. */
class EventsFragment : SectionFragment()
