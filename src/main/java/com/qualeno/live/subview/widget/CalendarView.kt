/*
 * Renders one finance calendar entry from a LiveFinanceEntity. Construction inflates the layout
 * into this FrameLayout, so the findViewById lookups in the bind code work afterwards.
 * bindFinanceEntity is the entry point: setFlag fills in the flag, country and title, and
 * bindBottomValue builds a styled two-line text for each of the actual, previous and forecast
 * values, using getValue to format the numbers. addAssetView then appends one row per asset
 * probability. Each bind clears the old asset rows first, so one view can be bound again to
 * another entity.
 */
package com.qualeno.live.subview.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pawegio.kandroid.visible
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.TextFormatUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.live.R
import com.qualeno.live.subview.model.AssetsEntity
import com.qualeno.live.subview.model.LiveFinanceEntity

import java.text.SimpleDateFormat
import java.util.Locale

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * When inflate gets a non-null root, it attaches the layout and returns that root, so this
     * holds the CalendarView itself.
     */
    var view: View? = null
    private lateinit var format: SimpleDateFormat

    init {
        init(context)
    }

    private fun init(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.live_view_item_calendar, this)
        format = SimpleDateFormat("HH:mm", Locale.CHINA)
    }


    /**
     * The values go to fixed slots: actual on the left, previous on the right and forecast in the
     * center. Only the right slot can show a revision.
     */
    fun bindFinanceEntity(entity: LiveFinanceEntity) {
        setFlag(entity)
        val actualValue = entity.actual
        val actualTitle = ResourceUtils.getResString(R.string.live_present_value)
        bindBottomValue(entity, actualValue, actualTitle, findViewById(R.id.left_value))
        val previousValue = entity.previous
        val previousTitle = ResourceUtils.getResString(R.string.live_front_value)
        bindBottomValue(entity, previousValue, previousTitle, findViewById(R.id.right_value))
        val forecastValue = entity.forecast
        val forecastTitle = ResourceUtils.getResString(R.string.live_expect_text)
        bindBottomValue(entity, forecastValue, forecastTitle, findViewById(R.id.center_value))
        val assetContainer = findViewById<LinearLayout>(R.id.assetContainer)
        // The container is cleared before rows are added, so binding again does not stack rows
        // left from an earlier entity.
        assetContainer.removeAllViews()
        if (entity.assets_probs != null && entity.assets_probs.isNotEmpty()) {
            findViewById<View>(R.id.divider)?.visibility=View.VISIBLE
            entity.assets_probs.forEach {
                addAssetView(it)
            }
        }else{
            findViewById<View>(R.id.divider)?.visibility=View.GONE
        }

        // The detail link follows hasAssets(), which is checked separately from assets_probs, so
        // the link and the asset rows need not agree.
        if (entity.hasAssets()) {
            findViewById<CustomTextView>(R.id.detailTv).visible = true
            findViewById<CustomTextView>(R.id.detailTv).setOnClickListener(DetailClickListener(entity))
        } else {
            findViewById<CustomTextView>(R.id.detailTv).visible = false
        }
    }

    /**
     * Builds "title\nvalue revision" and styles it: TextSpanUtils colors the title, the value is
     * bold and, for short raw input, 1.25 times larger, and the revision is small and grey.
     */
    private fun bindBottomValue(entity: LiveFinanceEntity, value: String, title: String, content: TextView) {
        val stringValue = getValue(value, entity, content)
        var revised: String = ""
        // Only the previous value shows a non-zero revision
        if (content === findViewById<CustomTextView>(R.id.right_value) && !TextUtils.isEmpty(entity.revised)) {
            try {
                // If revised does not parse, the exception is caught and revised stays empty. A
                // unit of " % " with revised "0.3" gives the revise label, a space and "0.3%".
                if (Math.abs(entity.revised.toFloat()) > 0) {
                    if (entity.unit != null && TextUtils.equals(entity.unit.trim(), "%")) {
                        revised += (ResourceUtils.getResString(R.string.live_calendar_revise) + " " + entity.revised + "%")
                    } else {
                        revised += (ResourceUtils.getResString(R.string.live_calendar_revise) + " " + entity.revised)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val text = TextUtils.concat(title, "\n", stringValue, " " + revised).toString()
        val spannableString = TextSpanUtils.spannable(text, title, ContextCompat.getColor(context, R.color.day_mode_time_author))
        val index = text.indexOf(stringValue)
        // Length is measured on the raw input, not on the formatted text: "12.5" (4 chars) is
        // enlarged, but "1234567" (7 chars) is not.
        if (value.length < 7) {
            spannableString.setSpan(RelativeSizeSpan(1.25f), index, index + stringValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(StyleSpan(Typeface.BOLD), index, index + stringValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val indexRevised = text.indexOf(revised)
        // The size 10 is in dp because the second argument is true.
        spannableString.setSpan(AbsoluteSizeSpan(10, true), indexRevised, indexRevised + revised.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color_999999)), indexRevised, indexRevised + revised.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content.text=spannableString
    }

    /**
     * Empty input, "&nbsp;" and unparseable numbers all show "--".
     */
    private fun getValue(input: String, entity: LiveFinanceEntity, content: TextView): String {
        if (TextUtils.isEmpty(input) || input == "&nbsp;") {
            return "--"
        }
        try {
            var value = input.toFloat()
            val sValue: String
            // The check uses the absolute value, so a magnitude under 1000 uses the two-decimal
            // pattern; 1000 and up, including -1500, uses the no-decimal pattern.
            if (Math.abs(value) < 1000) {
                sValue = TextFormatUtils.format("%.2f", value)
            } else {
                sValue = TextFormatUtils.format("%.0f", value)
            }

            // A unit of "%" (after trimming) is appended to the number; any other unit appears in
            // the title instead (see setFlag).
            if (entity.unit != null && TextUtils.equals(entity.unit.trim(), "%")) {
                return sValue + "%"
            }

            return sValue
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return "--"
    }


    private fun setFlag(item: LiveFinanceEntity) {
        ImageLoader.load(ImageUrlUtils.resolve(item.flag_uri, findViewById<WscnImageView>(R.id.flag)), findViewById<WscnImageView>(R.id.flag), 0)
        findViewById<CustomTextView>(R.id.country).text=item.country
        // The unit goes in parentheses after the title unless it is empty or "%": title "GDP" with
        // unit "bn" shows "GDP(bn)".
        val title = if (!TextUtils.isEmpty(item.unit) && !TextUtils.equals(item.unit.trim(), "%"))
            item.title + "(${item.unit})"
        else item.title
        findViewById<CustomTextView>(R.id.content).text=title

        // Importance 3 makes the title bold, and importance 2 or more colors it e62e2e; all other
        // cases use normal weight and 333333.
        if (item.importance == 3) {
            findViewById<CustomTextView>(R.id.content).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            findViewById<CustomTextView>(R.id.content).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        if (item.importance >= 2) {
            findViewById<CustomTextView>(R.id.content).setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e))
        } else {
            findViewById<CustomTextView>(R.id.content).setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_333333))
        }
    }

    private fun addAssetView(asset: AssetsEntity) {
        // This view is passed as the parent only for layout parameters (attachToRoot is false);
        // the row is then added to assetContainer and its clicks go to an AssetClickListener for
        // that asset.
        val view = LayoutInflater.from(context).inflate(R.layout.live_view_calendar_assest, this, false)
        view.findViewById<CustomTextView>(R.id.assetTv).text=asset.prod_name
        view.findViewById<IconView>(R.id.numberDesc).text=asset.probText
        view.setOnClickListener(AssetClickListener(asset))
        findViewById<LinearLayout>(R.id.assetContainer).addView(view)
    }
}
