/*
 * Writes the fragment's edited event to the database on the IO dispatcher, then runs the follow-up
 * steps back in the caller's context. Those steps close the progress HUD, show a saved message,
 * flag the app for refresh, pass the event to notifyEvent, hide the keyboard, refresh the list
 * widget and request an interstitial ad. The passed scope is cancelled at the end, so callers must
 * not reuse it.
 */
package com.eltemex.lunarcalendar.fragments

import android.widget.Toast
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.RoomDAO
import com.eltemex.lunarcalendar.settings.hideKeyboard
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel

/**
 * Cập nhật sự kiện đang sửa vào cơ sở dữ liệu.
 */
suspend fun EditEventFragment.saveAllEvents(
    scope: CoroutineScope,
    hud: KProgressHUD,
    roomDAO: RoomDAO?
) {
    val job = scope.async(Dispatchers.IO) {
        roomDAO?.updateEvents(mEvent)
    }
    // Awaiting here means every UI step below runs only after the update has finished; with a null
    // roomDAO no write happens, yet the saved message still shows.
    job.await()
    hud.dismiss()
    Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.msg_saved), Toast.LENGTH_SHORT).show()
    App.getInstance().isRefreshed = true
    notifyEvent(mEvent)
    context?.let { hideKeyboard(it, binding.edtTitleContent) }
    WidgetListEvent.refreshWidget(App.getInstance())
    activity?.let { App.getInstance().showInterstitialAd(it) }

    // The job has already completed, so cancelling scope only stops any other coroutines it still
    // holds.
    job.cancel()
    scope.cancel()
}
