package classinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.classes.ClassesRepository
import com.branelor.solonia.R
import kotlinx.coroutines.flow.map

/**
 * The selected class's information, as far as the app knows a class: its name and its section, each
 * an item (a label's string resource and the value); nothing while no class is selected.
 */
class ClassInfoViewModel(classesRepository: ClassesRepository) : ViewModel() {
    /**
     * An empty id means no class is selected, so nothing is listed. The list is rebuilt for each
     * selected class, while the screen observes it.
     */
    val state: LiveData<ClassInfoState> = classesRepository.selectedClass.map { summary ->
        ClassInfoState(
            if (summary.id.isEmpty()) emptyList()
            else listOf(R.string.class_info_name to summary.name, R.string.class_info_section to summary.sectionId)
        )
    }.asLiveData()
}
