package com.branelor.media.feed.ui

/** The school's news section, with its filters; its content is not defined here. */
class NewsFragment : SectionFragment()
