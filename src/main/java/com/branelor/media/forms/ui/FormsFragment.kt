package com.branelor.media.forms.ui

import com.branelor.media.feed.ui.SectionFragment

/** The school's forms section (the first forms service), shown as a plain section screen. */
class FormsFragment : SectionFragment()
