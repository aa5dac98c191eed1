package app.settings.pushgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.providers.FilterItem
import app.di.providers.OtherStatusItem
import wards.WardInfo

/**
 * The profile screen's state: which cards and buttons show, the chosen language and school,
 * the profile's id, and the guardian's wards with the one selected.
 */
class ProfileViewModel : ViewModel() {
    @JvmField
    val showLogout: LiveData<Boolean> = MutableLiveData(true)

    @JvmField
    val showCards: LiveData<Boolean> = MutableLiveData(true)

    @JvmField
    val filterItem: LiveData<FilterItem> = MutableLiveData()

    @JvmField
    val otherStatusItem: LiveData<OtherStatusItem> = MutableLiveData()

    @JvmField
    val profileId = MutableLiveData<Long?>()

    @JvmField
    val wards: LiveData<List<WardInfo>> = MutableLiveData()

    private val mutableSelectedWard = MutableLiveData<WardInfo>()

    @JvmField
    val selectedWard: LiveData<WardInfo> = mutableSelectedWard

    fun selectWard(ward: WardInfo) {
        mutableSelectedWard.value = ward
    }
}
