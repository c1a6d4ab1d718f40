/*
 * Shows selectable colour swatches in a RecyclerView. Each row paints its card with the model's
 * colour and shows a check mark when the model is flagged as checked. A tap passes the colour and
 * its position to the callback given at construction; the rows only change once that list is
 * updated and the rows are bound again.
 */
package com.eltemex.lunarcalendar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.event.ActionColorCallback
import com.eltemex.lunarcalendar.models.UIColor

import java.util.ArrayList

class UIColorAdapter(private val mColorList: ArrayList<UIColor>, private val mCallback: ActionColorCallback) : RecyclerView.Adapter<UIColorAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val cardViewColor: CardView = itemView.findViewById(R.id.cardViewColor)
        val imgCheck: ImageView = itemView.findViewById(R.id.imgCheck)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Sends the current bound position along with the model, so the callback can find
            // which entry to mark.
            mCallback.onItemColorClick(mColorList[bindingAdapterPosition], bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_color, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mColorList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val uiColor = mColorList[position]
        holder.cardViewColor.setCardBackgroundColor(uiColor.color)
        // The check mark shows the isCheck flag at the moment of binding.
        holder.imgCheck.visibility = if (uiColor.isCheck) View.VISIBLE else View.GONE
    }
}
