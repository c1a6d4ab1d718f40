/*
 * Lists Repeat options as clickable rows, puts a check icon at the end of each row whose isCheck
 * is true, and passes the tapped Repeat to the ActionRepeatCallback. The adapter never changes
 * isCheck or refreshes itself on a tap, so the callback's owner must update the list and notify
 * the adapter before the check mark moves.
 */
package com.eltemex.lunarcalendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.ActionRepeatCallback
import com.eltemex.lunarcalendar.models.Repeat

class RepeatEventAdapter(
    private val mRepeatList: ArrayList<Repeat>,
    private var mCallback: ActionRepeatCallback?,
) :
    RecyclerView.Adapter<RepeatEventAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created; binding skips the icon while it is null.
     */
    private var mContext: Context? = null

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val tvName : TextView = itemView.findViewById(R.id.tvRepeatEvent)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // bindingAdapterPosition is read at tap time rather than stored at bind time, so it
            // gives the row's current position in this adapter.
            mCallback?.onItemRepeatClick(mRepeatList[bindingAdapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_repeat_event, parent, false)
        )
    }

    override fun getItemCount(): Int = mRepeatList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val repeat = mRepeatList[position]
        holder.tvName.text = repeat.repeatName
        if (mContext != null) {
            if (repeat.isCheck) {
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(mContext!!, R.drawable.ic_check_repeat),
                    null
                )
            } else {
                // Clearing all four drawables keeps a recycled holder from showing the check icon
                // of a row it displayed earlier.
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null, null, null
                )
            }
        }
    }

}
