/*
 * Opens a topic by handing its uri to RouterUtils; a null topic passes a null uri on.
 */
package com.qualeno.premium.sub.util

import android.content.Context
import com.qualeno.helper.utils.router.RouterUtils
import com.qualeno.premium.sub.model.paytab.PremiumTopicEntity

/**
 * Opens a paid topic's page.
 */
object TopicNavigator {
    fun open(topic: PremiumTopicEntity?, context: Context) {
        RouterUtils.open(topic?.uri, context)
    }
}
