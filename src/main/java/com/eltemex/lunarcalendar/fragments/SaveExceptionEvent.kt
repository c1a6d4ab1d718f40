/*
 * Saves one edited occurrence of a repeating event as its own row and records that occurrence's
 * date as an exception on the series. The new row is inserted on the IO dispatcher and awaited,
 * then the series' exception list is extended and written back, both before any UI step runs.
 * Afterwards the HUD closes and the new event and the reloaded series each go through notifyEvent.
 * The fragment is then dismissed, the app callback and list widget are told, and the passed scope
 * is cancelled.
 */
package com.eltemex.lunarcalendar.fragments

import android.widget.Toast
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.EventModel
import com.eltemex.lunarcalendar.models.RoomDAO
import com.eltemex.lunarcalendar.settings.hideKeyboard
import com.eltemex.lunarcalendar.widget.WidgetListEvent
import com.kaopiz.kprogresshud.KProgressHUD
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Lưu sự kiện lặp lại biệt lệ.
 * 1. Add event mới (mEvent)
 * 2. Update sự kiện gốc -> add ngày bắt đầu vào repetitionExceptions
 */
suspend fun EditEventFragment.saveExceptionEvent(
    scope: CoroutineScope,
    hud: KProgressHUD,
    roomDAO: RoomDAO?,
    eventClone: EventModel?
) {
    val job = scope.async(Dispatchers.IO) {
        roomDAO?.insertEvents(mEvent)
    }
    job.await()

    withContext(Dispatchers.IO) {
        eventClone?.let {
            // The exception is stored as text in this pattern using the device locale, so the
            // weekday name depends on that locale.
            val sdf = SimpleDateFormat("EEE, dd/MM/yyyy", Locale.getDefault())
            val date: String = sdf.format(it.startDate)
            val exceptions: ArrayList<String> = it.repetitionExceptions
            // This changes eventClone's own list in place before it is written by id; a null
            // eventClone skips the whole step.
            exceptions.add(date)
            roomDAO?.updateException(it.id, it.repetitionExceptions)
        }
    }

    hud.dismiss()
    Toast.makeText(App.getInstance(), App.getInstance().getString(R.string.msg_saved), Toast.LENGTH_SHORT).show()
    App.getInstance().isRefreshed = true
    notifyEvent(mEvent)
    // The series' reminder, cancelled with the edit, is armed again from its stored row.
    notifyEvent(withContext(Dispatchers.IO) { eventClone?.let { roomDAO?.getEventModelById(it.id.toInt()) } })
    dismiss()
    App.getInstance().mCallback?.onActionUpdateEvent(mEvent)
    WidgetListEvent.refreshWidget(App.getInstance())
    activity?.let { App.getInstance().showInterstitialAd(it) }
    context?.let { hideKeyboard(it, binding.edtTitleContent) }

    job.cancel()
    scope.cancel()
}
