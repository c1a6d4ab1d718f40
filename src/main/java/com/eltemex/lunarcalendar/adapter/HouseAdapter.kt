/*
 * Shows a list of Match records in a RecyclerView, mixing ordinary rows with native ad rows. Each
 * item's cate field picks the view type: an item whose cate equals NATIVE_ADS gets the ad layout
 * and a NativeAdViewHolder, and every other item gets the house layout and a ViewHolder. Binding
 * fills only content rows, with name, age, rating text and star value. Ad rows instead load their
 * own ad when their holder is created, using an ad unit id read from the app's remote config, and
 * hide their container if loading fails.
 */
package com.eltemex.lunarcalendar.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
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
import com.eltemex.lunarcalendar.models.Match

/**
 * The list passed in is stored as is and indexed by adapter position, so whoever changes it must
 * notify the adapter.
 */
class HouseAdapter(private val mHouseList: ArrayList<Match>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // This is an exact string comparison against NATIVE_ADS, so any other cate value is
        // treated as content.
        return if (mHouseList[position].cate == NATIVE_ADS) {
            VIEW_TYPE_ADS_VIEW
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so anything other than VIEW_TYPE_ADS_VIEW falls
        // through to the content layout.
        if (viewType == VIEW_TYPE_ADS_VIEW) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_list_ads_view, parent, false)
            return NativeAdViewHolder(view)
        }
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_list_house, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Only content rows are bound here; ad rows need no data per position because their holder
        // loads its ad in init.
        when(getItemViewType(position)){
            VIEW_TYPE_CONTENT ->{
                // The cast holds because onCreateViewHolder builds a ViewHolder for every non-ad
                // view type.
                holder as ViewHolder
                val match = mHouseList[position]
                // For example, mname "X" and mage 30 display as "X    ->   Tuổi: 30".
                holder.tvName.text = "${match.mname}    ->   Tuổi: ${match.mage}"
                holder.tvRateName.text = "Đánh giá: ${match.mrate}   (${match.mpoint}/10)"
                // mpoint is shown out of 10 in the text above and passed unchanged to the bar, so
                // the bar's settings in the layout decide how that value is drawn.
                holder.ratingBar.rating = match.mpoint.toFloat()
            }
        }
    }

    override fun getItemCount(): Int {
        return mHouseList.size
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvRateName: TextView = itemView.findViewById(R.id.tvRateName)
        val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
    }
    inner class NativeAdViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val containerAds: LinearLayout = itemView.findViewById(R.id.containerAdsView)

        /**
         * The ad request runs once when the holder is created, not on each bind, so a recycled ad
         * holder keeps the ad it loaded first.
         */
        init {
            val template: TemplateView = itemView.findViewById(R.id.my_template)
            // App.instance.remoteConfig must be set before the first ad row is created, because
            // the !! throws if it is null. The ad unit id is the remote config string stored under
            // calendar_admob_native.
            val adLoader = AdLoader.Builder(itemView.context,
                App.instance.remoteConfig!!.getString("calendar_admob_native"))
                .forNativeAd { nativeAd ->
                    // Show the ad.
                    containerAds.visibility = View.VISIBLE

                    // Set Style
                    val colorDrawable = ColorDrawable(0XFFFFFF)
                    val tempStyle = NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(colorDrawable)
                        .build()

                    template.setStyles(tempStyle)
                    // The removeAllViews below leaves the container holding only this template,
                    // even if the callback runs again.
                    template.setNativeAd(nativeAd)
                    // Load Ads to container view
                    containerAds.removeAllViews()
                    containerAds.addView(template)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Hide the ad container when no ad could be loaded.
                        containerAds.visibility = View.GONE
                    }
                })
                .build()

            // Loading starts right away; the callbacks above update the container later, when the
            // result arrives.
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }
    companion object{
        const val VIEW_TYPE_CONTENT = 1
        const val VIEW_TYPE_ADS_VIEW = 2
        /**
         * This marker value in Match.cate turns an item into an ad row.
         */
        const val NATIVE_ADS = "ads_native"
        const val DISPLAY_ADS = 3
    }
}
