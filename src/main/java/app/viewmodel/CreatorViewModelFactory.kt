/*
 * Creates ViewModels from a map of class to provider. An exact key is tried first, and otherwise
 * the first registered class that is a subtype of the requested one is used. Both branches of mode
 * run the same lookup, so mode does not change the result. Unknown classes throw
 * IllegalArgumentException, and provider failures are rethrown wrapped in RuntimeException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class CreatorViewModelFactory(
    private val creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
    private val mode: Int
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return when(mode){
      0 -> {
        var creator = creators[modelClass]
        if (creator == null) {
          // The first match in the map's iteration order wins. For example, requesting ViewModel
          // itself matches whichever key comes first.
          for ((key, value) in creators) {
            if (modelClass.isAssignableFrom(key)) {
              creator = value
              break
            }
          }
        }
        if (creator == null) {
          throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
          // The cast is unchecked because T is erased, so a provider returning another type is not
          // caught here.
          creator.get() as T
        } catch (e: Exception) {
          throw RuntimeException(e)
        }
      }
      else -> {
        var creator = creators[modelClass]
        if (creator == null) {
          for ((key, value) in creators) {
            if (modelClass.isAssignableFrom(key)) {
              creator = value
              break
            }
          }
        }
        if (creator == null) {
          throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
          // Same unchecked cast and wrapping as the mode 0 branch.
          creator.get() as T
        } catch (e: Exception) {
          throw RuntimeException(e)
        }
      }
    }
  }
}
