package common

import android.net.Uri
import org.jsoup.Jsoup

/**
 * The name a web link shows under: its host, without "www.".
 */
fun String?.resolveLinkName(): String =
    this?.let { Uri.parse(it).host?.removePrefix("www.") ?: it }.orEmpty()

/**
 * The title of the page the link opens, fetched from the page; the link itself when the page can't
 * be read or has no title.
 */
fun String.fetchUrlTitle(): String = try {
    // Jsoup's get() blocks until the page is read; an empty title also falls back to the link.
    Jsoup.connect(this).get().title().ifEmpty { this }
} catch (e: Exception) {
    this
}
