package utils

/**
 * A fresh list to sort, so that sorting never touches the list the caller is still building.
 */
fun <T> prepareForSorting(items: List<T>): List<T> = items.toList()
