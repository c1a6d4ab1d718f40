/*
 * Shows a numbered list of categories and can mix native ad rows into it. An entry whose cate
 * equals NATIVE_ADS becomes an ad row; any other entry becomes a content row. Content rows show a
 * number and the category name, and a tap passes the category and its path to OnVowsListener. Ad
 * rows request their ad once, when the holder is built, and binding does nothing to them.
 */
package com.eltemex.lunarcalendar.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.eltemex.lunarcalendar.App
import com.eltemex.lunarcalendar.R
import com.eltemex.lunarcalendar.models.Category

import java.util.ArrayList

class VowsAdapter(
    var vowsList: ArrayList<Category>, var onListener: OnVowsListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnVowsListener {
        fun onItemClick(cate: String, path: String?)
    }

    override fun getItemViewType(position: Int): Int {
        // Ad rows are marked inside the data list itself, so they count toward getItemCount and
        // positions like any other entry.
        return if (vowsList[position].cate == NATIVE_ADS) VIEW_TYPE_ADS_VIEW else VIEW_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        if (viewType == VIEW_TYPE_ADS_VIEW) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_ads_view, parent, false)
            return NativeAdViewHolder(view)
        }
        view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_vows, parent, false)
        return MoreViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vowsList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val moreViewHolder = holder as MoreViewHolder
            val category = vowsList[position]
            // The number is the adapter position plus one, so ad rows also take up numbers. A
            // content entry at index 4 shows 5 even when index 3 is an ad.
            moreViewHolder.tvIcon.text = (position + 1).toString()
            category.cate?.let { moreViewHolder.tvName.text = it }
        }
    }

    inner class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val tvIcon: TextView = itemView.findViewById(R.id.tvIcon)
        val tvName: TextView = itemView.findViewById(R.id.tvName)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val path = vowsList[bindingAdapterPosition].path
            // The listener is called only when both path and cate are non-null. Otherwise the tap
            // does nothing.
            if (path != null) {
                val cate = vowsList[bindingAdapterPosition].cate
                if (cate != null) {
                    onListener?.onItemClick(cate, path)
                }
            }
        }
    }

    inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val containerAds: LinearLayout = itemView.findViewById(R.id.containerAdsView)

        /**
         * The ad request is made once per created holder. A recycled ad holder keeps the ad it
         * already loaded, because binding does not touch ad rows.
         */
        init {
            // Find the TemplateView in the layout
            val adView: TemplateView = itemView.findViewById(R.id.my_template)

            // App's remote config must be ready before any ad row is created, or the !! throws.
            // The ad unit id is read from the "calendar_admob_native" key.
            val remoteConfig = App.getInstance().remoteConfig!!
            val adUnitId = remoteConfig.getString("calendar_admob_native")

            val adLoader = AdLoader.Builder(itemView.context, adUnitId)
                .forNativeAd { nativeAd ->
                    containerAds.visibility = View.VISIBLE
                    // Fully transparent white background
                    val background = ColorDrawable(0x00FFFFFF)
                    adView.setStyles(NativeTemplateStyle.Builder().withMainBackgroundColor(background).build())
                    adView.setNativeAd(nativeAd)

                    // Leaves the template view as the container's only child.
                    containerAds.removeAllViews()
                    containerAds.addView(adView)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // A failed load collapses the container, so the row takes no visible
                        // space.
                        containerAds.visibility = View.GONE
                    }
                })
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    companion object {
        const val DISPLAY_ADS = 7
        const val VIEW_TYPE_CONTENT = 1
        const val VIEW_TYPE_ADS_VIEW = 2
        const val NATIVE_ADS = "ads_native"
    }
}
