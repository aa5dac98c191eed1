package common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Base of the app's activities: injected through the object graph, it shows its data-binding
 * layout, then reads the intent, observes its view model and binds it, in that order. Its
 * fragments are injected through its own injector.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity(), HasAndroidInjector {

    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: B

    abstract fun getLayoutId(): Int

    open fun readIntentExtras() {}

    open fun observeViewModel() {}

    open fun bindViewModel() {}

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so injected fields are set before restored
        // fragments attach and ask for androidInjector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData read in the layout's expressions update the views while this activity is
        // active.
        binding.lifecycleOwner = this
        // Extras are read first so the observers and the bound model can use them.
        readIntentExtras()
        observeViewModel()
        bindViewModel()
    }
}
