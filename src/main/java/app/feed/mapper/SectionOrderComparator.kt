/*
 * Orders feed sections by ascending position, with compareValues placing null positions first.
 */
package app.feed.mapper

import model.FeedSection

class SectionOrderComparator : Comparator<FeedSection> {
    override fun compare(o1: FeedSection, o2: FeedSection): Int {
        return compareValues(o1.position, o2.position)
    }
}
