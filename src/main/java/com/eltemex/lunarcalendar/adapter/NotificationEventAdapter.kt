/*
 * Lists Repeat options as radio buttons and reports taps to a callback. Each row's label and
 * checked state come from the Repeat at that position, and a tap anywhere on the row passes that
 * Repeat to mCallback. The adapter never changes isCheck itself, so the callback's owner must
 * update the list and notify the adapter for the selection to move.
 */
package com.eltemex.lunarcalendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.ActionNotificationCallback
import com.eltemex.lunarcalendar.models.Repeat

class NotificationEventAdapter(
    private val mRepeatList: ArrayList<Repeat>,
    private var mCallback: ActionNotificationCallback?)
    : RecyclerView.Adapter<NotificationEventAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_event, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mRepeatList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val repeat = mRepeatList[position]
        holder.tvNotification.text = repeat.repeatName
        // The checked state is set on every bind, so a recycled button does not keep the previous
        // row's state.
        holder.tvNotification.isChecked = repeat.isCheck
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener{
        val tvNotification: RadioButton =  view.findViewById(R.id.tvNotificationEvent)
        init {
            // The listener is set once per holder, not on each bind, and it reads the position
            // only when the row is clicked.
            view.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // bindingAdapterPosition gives the row's position at click time, so the reported
            // Repeat follows later changes to the list. Nothing is sent if mCallback is null.
            mCallback?.onItemNotificationClick(mRepeatList[bindingAdapterPosition])
        }
    }
}
