package entity

// The record types of the feed cache that app.feed.repository.FeedRepository names.

/** An item to store. */
class ItemInput

/** A stored item. */
class ItemRecord

/** A reference to a stored item, for updates. */
class ItemRef

/** A stored entry of a keyed list. */
class EntryRecord

/** A stored section. */
class SectionRecord
