package app.ui

import wards.WardInfo

/** The ward picked in the ward picker becomes the profile screen's selected ward. */
class FilterCallback(private val fragment: ProfileFragment) : (WardInfo) -> Unit {
    /**
     * Reads viewModel when the ward is picked; the delegate needs the fragment attached to its
     * activity at that moment.
     */
    override fun invoke(ward: WardInfo) {
        fragment.viewModel.selectWard(ward)
    }
}
