package athletics

import app.di.providers.FilterItem
import com.branelor.media.athletics.ui.AthleticsFragment

/** The sports picked in the athletics sport picker become the screen's selected sports. */
class SportSelectionListener(private val fragment: AthleticsFragment) : (List<FilterItem>) -> Unit {
    override fun invoke(items: List<FilterItem>) {
        val viewModel = fragment.viewModel
        // Keeps the loaded sports in their own order, minus the ones not picked; with no sports
        // loaded the result is empty.
        viewModel.mutableSelectedSports.value =
            viewModel.sports.value.orEmpty().filter { sport -> items.any { it.id == sport.id } }
    }
}
