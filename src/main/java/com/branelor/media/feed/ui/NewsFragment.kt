package com.branelor.media.feed.ui

/** The school's news section, with its filters, shown as a plain section screen. */
class NewsFragment : SectionFragment()
