/*
 * Supplies the pages of a creative view pager, one page per Zodiac record in the list. For each
 * position it builds one view showing the zodiac's image, which is looked up by name as a drawable
 * at runtime, and a second view that fills nine text fields from the same record. Background
 * colour updating is switched on for the pager.
 */
package com.eltemex.lunarcalendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.Zodiac
import com.tbuonomo.creativeviewpager.adapter.CreativePagerAdapter

class NatureCreativePagerAdapter(private val context: Context, private var zodiacList: List<Zodiac>) : CreativePagerAdapter {
    override fun getCount(): Int {
        return zodiacList.size
    }

    /**
     * Builds the content slot of a page; the layout inflated here is used only for the image.
     */
    override fun instantiateContentItem(inflater: LayoutInflater, container: ViewGroup, position: Int): View {
        val itemView: View = inflater.inflate(R.layout.item_zodiac_header, container, false)
        val header: ImageView = itemView.findViewById(R.id.itemCreativeImage)
        val zodiacImage = zodiacList[position].image
        // The drawable name is built from the record's image field, so image "abc" becomes
        // "ic_abc". That name is then resolved with getIdentifier against this app's package, so a
        // drawable with that exact name must exist.
        val nameResource = "ic_$zodiacImage"
        header.setImageResource(context.resources.getIdentifier(
            nameResource,
            "drawable",
            context.packageName
        ))
        return itemView
    }

    override fun instantiateHeaderItem(inflater: LayoutInflater, container: ViewGroup, position: Int): View {
        // Builds the header slot of a page. All nine TextViews must exist in this layout, because
        // each findViewById result is assigned to a non-null type.
        val itemView: View = inflater.inflate(R.layout.item_zodiac_content, container, false)
        val zodiac = zodiacList[position]

        // Text fields
        val tvZodiac1: TextView = itemView.findViewById(R.id.tvZodiac1)
        val tvZodiac2: TextView = itemView.findViewById(R.id.tvZodiac2)
        val tvZodiac3: TextView = itemView.findViewById(R.id.tvZodiac3)
        val tvZodiac4: TextView = itemView.findViewById(R.id.tvZodiac4)
        val tvZodiac5: TextView = itemView.findViewById(R.id.tvZodiac5)
        val tvZodiac6: TextView = itemView.findViewById(R.id.tvZodiac6)
        val tvZodiac7: TextView = itemView.findViewById(R.id.tvZodiac7)
        val tvZodiac8: TextView = itemView.findViewById(R.id.tvZodiac8)
        val tvZodiac9: TextView = itemView.findViewById(R.id.tvZodiac9)

        // Fill data
        tvZodiac1.text = zodiac.tongquan
        tvZodiac2.text = zodiac.suckhoe
        tvZodiac3.text = zodiac.giadinh
        tvZodiac4.text = zodiac.sunghiep
        tvZodiac5.text = zodiac.tinhduyen
        tvZodiac6.text = zodiac.loikhuyen
        tvZodiac7.text = zodiac.dienbien
        // The last two fields are formatted: a name X shows as "Cung X", and the date text is
        // wrapped in parentheses.
        tvZodiac8.text = "Cung ${zodiac.name}"
        tvZodiac9.text = "(${zodiac.date})"

        return itemView
    }

    /**
     * This always returns true, so the pager is asked to update its background colour for every
     * page.
     */
    override fun isUpdatingBackgroundColor(): Boolean {
        return true
    }
}
