/*
 * After a 20 ms pause, selects the fragment's last tab when there are at least two tabs and that
 * tab is not already selected.
 */
package app.clicks

import com.branelor.app.documents.ui.DocumentsFragment
import kotlinx.coroutines.delay

suspend fun selectLastTab(fragment: DocumentsFragment) {
    delay(20)
    with(fragment.binding.tabLayout) {
        if (tabCount - 1 > 0) {
            val tab = getTabAt(tabCount - 1)
            if (tab != null && !tab.isSelected)
                tab.select()
        }
    }
}
