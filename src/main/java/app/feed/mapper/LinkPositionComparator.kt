/*
 * Orders feed links by ascending position, with compareValues placing null positions first.
 */
package app.feed.mapper

import model.FeedLink

class LinkPositionComparator : Comparator<FeedLink> {
    override fun compare(o1: FeedLink, o2: FeedLink): Int {
        return compareValues(o1.position, o2.position)
    }
}
