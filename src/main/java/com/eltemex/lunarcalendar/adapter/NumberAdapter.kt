/*
 * Feeds a RecyclerView with NumberModel rows. A row whose number equals the NATIVE_ADS marker is
 * drawn as a native ad slot, and every other row as a striped index, dream and number line.
 * filterList is the list on screen: it starts as the same list object passed in, and the Filter
 * swaps it out. getItemViewType, getItemCount and onBindViewHolder all read filterList, while only
 * the filter reads numberList. An ad slot requests its ad once, when its holder is created, and
 * binding never touches it afterwards.
 */
package com.eltemex.lunarcalendar.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.NumberModel
import com.eltemex.lunarcalendar.settings.JsonUtil

class NumberAdapter(private val context: Context, private val numberList: ArrayList<NumberModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    companion object {
        const val VIEW_TYPE_CONTENT = 1
        const val VIEW_TYPE_ADS_VIEW = 2

        const val DISPLAY_ADS = 7
        const val NATIVE_ADS = "ads_native"
    }

    /**
     * Rows currently shown; at first the very list object given to the constructor, later
     * whichever list publishResults receives.
     */
    var filterList = arrayListOf<NumberModel>()

    init {
        filterList = numberList
    }

    /**
     * A row becomes an ad slot only when its number field is exactly the NATIVE_ADS marker string;
     * the dream text plays no part.
     */
    override fun getItemViewType(position: Int): Int {
        val item = filterList[position]
        return if (item.number == NATIVE_ADS) {
            VIEW_TYPE_ADS_VIEW
        } else VIEW_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any view type other than VIEW_TYPE_CONTENT gets an ad holder, so only the two types from
        // getItemViewType are expected here.
        return if (viewType == VIEW_TYPE_CONTENT) {
            NumberViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_number, parent, false)
            )
        } else {
            NativeAdViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_ads_view, parent, false))
        }

    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows fall through with nothing to bind, because their content was requested in
        // NativeAdViewHolder's init.
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val viewHolder = holder as NumberViewHolder
            val item = filterList[position]
            // Rows alternate by adapter position: even positions get a white background with black
            // text, odd ones gray with text_day_month text. Ad rows also take positions, so they
            // count in the stripe pattern.
            if ((position % 2) == 0) {
                viewHolder.containerView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
                viewHolder.tvDream?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                viewHolder.tvNumber?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            } else {
                viewHolder.containerView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.gray
                    )
                )
                viewHolder.tvDream?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_day_month
                    )
                )
                viewHolder.tvNumber?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_day_month
                    )
                )
            }
            // The index is the 1-based position in the current filtered list, not the item's place
            // in numberList. For example, the third search match shows 3, and an item at position
            // 4 shows 5 even if an ad row sits above it.
            viewHolder.tvIndex?.text = (position + 1).toString()
            viewHolder.tvDream?.text = item.dream
            viewHolder.tvNumber?.text = item.number
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint turns into the text "null" through toString, so only a
                // non-null empty constraint brings back the full list.
                val charSearch = constraint.toString()
                // Match on the dream text, its accent-free form, or the number. The shown list is
                // replaced only in publishResults, on the main thread.
                val results = if (charSearch.isEmpty()) numberList else {
                    val resultList = ArrayList<NumberModel>()
                    // Both sides are lowercased for the plain dream and number checks. In the
                    // accent-free check only the dream is lowercased before vnToNormal, and the
                    // search text goes in as typed.
                    numberList.forEach { item ->
                        if (item.dream.lowercase()
                                .contains(charSearch.lowercase()) || JsonUtil.vnToNormal(
                                item.dream.lowercase()
                            )
                                .contains(JsonUtil.vnToNormal(charSearch)) || item.number.lowercase()
                                .contains(charSearch.lowercase())
                        ) {
                            resultList.add(item)
                        }
                    }
                    resultList
                }
                // With an empty constraint, values holds numberList itself rather than a copy.
                return FilterResults().apply { values = results }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the shown list as a whole and redraws every row, since no difference
                // between the old and new results is computed.
                filterList = results?.values as ArrayList<NumberModel>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Holds the four views of one content row, looked up once per holder in init so binding only
     * sets colors and text.
     */
    inner class NumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var containerView: View? = null
        var tvIndex: TextView? = null
        var tvDream: TextView? = null
        var tvNumber: TextView? = null

        init {
            containerView = itemView.findViewById(R.id.container_number)
            tvIndex = itemView.findViewById(R.id.tv_index)
            tvDream = itemView.findViewById(R.id.tv_dream)
            tvNumber = itemView.findViewById(R.id.tv_number)
        }
    }

    inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Wrapper that becomes visible when an ad arrives and collapses to GONE when loading
         * fails.
         */
        val containerAds: LinearLayout = itemView.findViewById(R.id.containerAdsView)

        init {
            val myTemplate: TemplateView = itemView.findViewById(R.id.my_template)

            // The ad unit id comes from App's remote config under calendar_admob_native. If
            // remoteConfig is null, the !! throws while the holder is being created.
            val adLoader = AdLoader.Builder(context, App.instance.remoteConfig!!.getString("calendar_admob_native"))
                .forNativeAd { ad: NativeAd ->
                    containerAds.visibility = View.VISIBLE
                    val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(0x00FFFFFF)).build()
                    myTemplate.setStyles(styles)
                    myTemplate.setNativeAd(ad)
                    // The container is emptied before the template is added, so it holds only that
                    // one template view.
                    containerAds.removeAllViews()
                    containerAds.addView(myTemplate)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        containerAds.visibility = View.GONE
                    }
                })
                .build()
            val adRequest = AdRequest.Builder().build()
            // Each newly created holder starts its own request, and a recycled holder keeps
            // whatever ad it already received.
            adLoader.loadAd(adRequest)
        }
    }
}
