package feedpages

import androidx.fragment.app.Fragment

/**
 * The organization's pages, shown over the main screen.
 */
class FeedPagesFragment : Fragment()
