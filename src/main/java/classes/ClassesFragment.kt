package classes

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

/**
 * The user's classes; items holds the list it shows (DataObserver).
 */
class ClassesFragment : Fragment() {
    @JvmField
    val items = MutableLiveData<List<Any>>()
}
