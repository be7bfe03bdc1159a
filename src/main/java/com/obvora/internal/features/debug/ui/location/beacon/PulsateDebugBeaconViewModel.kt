/*
 * Loads beacon logs through a database helper it owns and publishes each result into one LiveData
 * that the list observes. Toolbar clicks reach the list through three PublishSubjects, which give
 * subscribers only what comes after they subscribe. The helper is closed in onCleared, once the
 * owning scope is finished for good.
 */
package com.obvora.internal.features.debug.ui.location.beacon

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvora.internal.data.room.PulsateDatabase
import com.obvora.internal.data.room.logs.models.PulsateBeaconLogDBO
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Shared by the debug beacon activity and its log list. Each load puts its logs into one LiveData,
 * so the list shows whichever filter ran last. The store is read on the calling thread.
 */
class PulsateDebugBeaconViewModel(application: Application) : AndroidViewModel(application) {
    private val database = PulsateDatabase(application)
    private val beaconLogDao = database.beaconLogDao()
    private val beaconLogs = MutableLiveData<List<PulsateBeaconLogDBO>>()
    private val onSearchClickSubject = PublishSubject.create<String>()
    private val onShareClickSubject = PublishSubject.create<Unit>()
    private val onDeleteClickSubject = PublishSubject.create<Unit>()

    /**
     * Whether the toolbar shows its search, share and delete actions.
     */
    val eventsVisible = MutableLiveData<Boolean>()

    fun getAllPulsateBeaconLogs() {
        // Setting value must happen on the main thread, so these loads must be called there.
        beaconLogs.value = beaconLogDao.getAll()
    }

    fun getPulsateBeaconLogsWithSearch(text: String) {
        beaconLogs.value = beaconLogDao.search(text)
    }

    fun getAllPulsateBeaconLogsWithError() {
        beaconLogs.value = beaconLogDao.getWithError()
    }

    fun getAllPulsateBeaconLogsLiveData(): LiveData<List<PulsateBeaconLogDBO>> = beaconLogs

    fun getOnSearchClickSubject(): PublishSubject<String> = onSearchClickSubject

    fun getOnShareClickSubject(): PublishSubject<Unit> = onShareClickSubject

    fun getOnDeleteClickSubject(): PublishSubject<Unit> = onDeleteClickSubject

    fun setEventsVisibility(visible: Boolean) {
        eventsVisible.value = visible
    }

    fun deleteAllLogs() {
        // Reloads afterwards, so the list ends up with all logs, now none, even if a search or
        // error filter was showing.
        beaconLogDao.deleteAll()
        getAllPulsateBeaconLogs()
    }

    override fun onCleared() {
        database.close()
    }
}
