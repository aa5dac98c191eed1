/*
 * Builds the profile screen from its data-binding layout and wires it to ProfileViewModel.
 * bindViewModel hands the layout the view model and the app version. setupViews then fills the
 * organizations list and the two count texts from live data and attaches the card and button
 * clicks. The base class runs these two steps in that order for each created view.
 * getBaseViewModel is not overridden, so no navigation commands are followed for this screen.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.settings.pushgroups.ProfileViewModel
import app.ui.settings.SettingsBinding
import app.ui.util.BaseBindingFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.solonia.R
import common.BaseActivity
import feed.FeedPage

/**
 * The profile screen shown over the main screen: language, school, organizations, push groups,
 * legal pages, the app's version and logout; it opens the settings and the ward picker. Its view
 * model comes from the main screen's view-model factory.
 */
class ProfileFragment : BaseBindingFragment<SettingsBinding>() {
    /**
     * The factory comes from the hosting activity, so the fragment must sit in a BaseActivity or
     * this cast throws on first access.
     */
    val viewModel: ProfileViewModel by viewModels { (requireActivity() as BaseActivity<*>).viewModelFactory }

    /** The app's version, set by the object graph. */
    @JvmField
    var appVersion: String? = null

    /** The adapter of the screen's list. */
    lateinit var adapter: ListAdapter<Any, *>

    override fun getLayoutId(): Int = R.layout.settings

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
        // appVersion is read only here, so a value set after the view is bound does not reach the
        // layout.
        binding.setAppVersion(appVersion)
    }

    override fun setupViews() {
        adapter = OrganizationsAdapter()
        binding.root.findViewById<RecyclerView>(R.id.rv_organizations)!!.adapter = adapter
        viewModel.organizations.observe(viewLifecycleOwner, DataObserver(this))
        viewModel.organizations.observe(viewLifecycleOwner) { binding.textOrganizationsCount.text = it.size.toString() }
        viewModel.enabledPushGroupCount.observe(viewLifecycleOwner) { binding.textPushGroupsCount.text = it.toString() }
        viewModel.profile.observe(viewLifecycleOwner, DataObserver(viewModel))
        binding.cardPushGroups.setOnClickListener(ActionClickListener(this, 0))
        binding.cardSchool.setOnClickListener(ActionClickListener(this, 1))
        binding.buttonLogout.setOnClickListener { viewModel.logout() }
        binding.cardLegal.setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.termsOfUseFragment)
            (requireActivity() as MainActivity).popTopFragment()
        }
    }

    /** The user's schools, one name a row. */
    class OrganizationsAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(SameItem) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        /**
         * Every item must be a FeedPage, and simple_list_item_1's root is a TextView, which the
         * cast relies on.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = (getItem(position) as FeedPage).name
        }
    }

    private object SameItem : DiffUtil.ItemCallback<Any>() {
        /**
         * Items are matched by equality alone, so an item whose fields change counts as a
         * different item and is removed and inserted rather than rebound in place.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
