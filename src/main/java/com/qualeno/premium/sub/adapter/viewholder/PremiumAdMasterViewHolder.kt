package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context

/**
 * An ad among a master-course channel's resources.
 */
class PremiumAdMasterViewHolder(context: Context) : PremiumAdBannerViewHolder(context)
