package com.branelor.app.application.auto_subscribe

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.settings.pushgroups.PushRepository
import auth.repository.AuthRepository
import common.Resource
import common.SharedPreferencesManager
import common.toLongOrZero
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Background job queued on the first start in a school: subscribes the user to the school's
 * push groups, then marks it done so it is not queued again. A failed read of the groups is
 * retried later.
 */
class AutoSubscribeWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    lateinit var pushRepository: PushRepository

    lateinit var authRepository: AuthRepository

    lateinit var preferencesManager: SharedPreferencesManager

    init {
        // The application's injector sets the three fields above.
        (context.applicationContext as HasAndroidInjector).androidInjector().inject(this)
    }

    override fun doWork(): Result = runBlocking {
        val groups = pushRepository.getPushGroups().first()
        if (groups !is Resource.Success) return@runBlocking Result.retry()
        val receiverId = authRepository.userId.value.toLongOrZero()
        groups.data.forEach {
            pushRepository.setPushGroupEnabled(it.pushType, it.groupId.toLongOrZero(), receiverId, true).collect { }
        }
        preferencesManager.preferences.edit().putBoolean(SUBSCRIBED, true).apply()
        Result.success()
    }

    companion object {
        /** The preference that tells the job has run. */
        const val SUBSCRIBED = "subscribed_to_first_org_push_groups"
    }
}
