package com.branelor.media.forms.ui

import com.branelor.media.feed.ui.SectionFragment

/** The school's forms section (the first forms service); its content is not defined here. */
class FormsFragment : SectionFragment()
