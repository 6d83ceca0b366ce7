package com.qualeno.premium.sub.adapter.viewholder

import android.content.Context

/**
 * A welfare channel's topic or theme, shown as a topic card.
 */
class WelfareTopicViewHolder(context: Context) : PremiumTabViewHolder(context)
