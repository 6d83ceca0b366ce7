/*
 * Collects an ad list, an ordered channel list and per-type channel payloads through chained
 * setters, then flattens them into PremiumResourceEntity rows tagged with integer view types.
 * buildResources walks the channels in their given order and looks up each payload by type. It
 * emits a title row followed by item rows, and places an ad row after the channel whose index
 * matches the ad's position. It also records section titles and their adapter positions.
 * buildChannelResources ignores order and ads and flattens every stored payload. setChannels
 * clears the payload map, so putChannel must be called after it.
 */
package com.qualeno.premium.sub.model.paytab

import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.ChannelEntity
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.PremiumResourceListEntity
import com.qualeno.premium.sub.model.PremiumTabListEntity

/**
 * headerSize is the number of rows shown before this list and is added to every recorded offset;
 * null counts as 0.
 */
class PremiumResourceAssembler(
    val headerSize: Int?
) {

    /**
     * Keyed by channel_type, so a second payload with the same type replaces the first.
     */
    private val channelMap = HashMap<String, PremiumNewChannelEntity>()
    private var channelList: ChannelListEntity? = null

    private var adList: AdListEntity? = null

    private var channels: List<ChannelEntity>? = null

    fun setAdList(adList: AdListEntity?) = apply {
        this.adList = adList
    }

    fun setChannels(channels: ChannelListEntity?) = apply {
        this.channels = channels?.results
        // Clearing here drops any payload put before this call.
        channelMap.clear()
    }

    fun putChannel(channel: PremiumNewChannelEntity) = apply {
        channelMap[channel.channel_type] = channel
    }

    fun setChannelList(channelList: ChannelListEntity?) = apply {
        this.channelList = channelList
    }

    fun buildResources(): List<PremiumResourceEntity> {
        val result = mutableListOf<PremiumResourceEntity>()

        val adEntities = SparseArray<AdEntity>()

        // Reset on each build so titles and offsets match only the list being returned.
        titles.clear()
        offsets.clear()

        // Ads are indexed only when firstAdEntity is set; SparseArray.append keeps the last ad
        // when two share a position.
        adList?.results?.forEach {
            if (adList?.firstAdEntity != null) {
                adEntities.append(it.position, it)
            }
        }

        // A channel with no stored payload adds no rows, but an ad at its index is still inserted.
        channels?.forEachIndexed { index, item ->
            val channelEntity = channelMap[item.type]
            channelEntity?.let {
                // This entry type gets no title row and no titles or offsets entry: a type 16 row,
                // then a type 33 row of channelList if it has items.
                if (channelEntity.channel_type == "hori_entry_v2") {
                    val entryEntity = channelEntity.items
                    result.add(
                        PremiumResourceEntity(16, entryEntity)
                    )
                    channelList?.let {
                        if (!it.items.isNullOrEmpty()) {
                            result.add(
                                PremiumResourceEntity(33, it)
                            )
                        }
                    }
                } else {
                    val title = channelEntity.title
                    val resourceEntity = PremiumResourceEntity(title).apply {
                        channel = channelEntity.channel_type
                        id = channelEntity.id
                        entity = channels?.get(index)
                    }

                    // With headerSize 2 and 5 rows already built, this title sits at adapter
                    // position 7.
                    offsets.add(result.size + (headerSize ?: 0))
                    titles.add(title)

                    result.add(resourceEntity)

                    addStyledItems(result, channelEntity, resourceEntity)
                }
            }

            // The ad lookup uses the channel index, so an ad with position 1 follows all rows of
            // the second channel.
            if (adEntities[index] != null) {
                result.add(PremiumResourceEntity(15, adEntities[index]))
            }
        }
        return result
    }

    private fun addStyledItems(
        result: MutableList<PremiumResourceEntity>, channelEntity: PremiumNewChannelEntity, resourceEntity: PremiumResourceEntity
    ) {
        //新样式优先处理
        if (channelEntity.style == "mesh" || channelEntity.style == "horizontal") {
            // Mesh and horizontal styles put the whole payload in one type 30 row carrying the
            // style; the cast throws if the payload is not a PremiumResourceListEntity.
            val items = (channelEntity.items as? PremiumResourceListEntity)!!
            val item = PremiumResourceEntity(30, items, channelEntity.style)
            resourceEntity.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
            item.channel = channelEntity.channel_type
            item.id = channelEntity.id
            result.add(item)
        } else
            when (channelEntity.channel_type) {
                "lifemall" -> addLifeItems(channelEntity, resourceEntity, result)
                "master-quality-course",
                "master-system-course" -> {
                    addMasterCourseItems(channelEntity, resourceEntity, result)
                }
                else -> addTabItems(channelEntity, resourceEntity, result)
            }

    }

    private fun addTabItems(
        channelEntity: PremiumNewChannelEntity, resourceEntity: PremiumResourceEntity, result: MutableList<PremiumResourceEntity>
    ) {
        val entity = channelEntity.items as? PremiumTabListEntity
        // The view-all label appears only when the channel reports 5 or more items in total.
        if (channelEntity.total_count >= 5) {
            resourceEntity.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
        }

        entity?.items?.forEach {
            // Ad items become type 15 rows and all other items become type 19 rows.
            val type = if (it.resource_type == "ad") 15 else 19
            val item = PremiumResourceEntity(type, it)
            item.channel = channelEntity.channel_type
            item.id = channelEntity.id
            result.add(item)
        }
    }

    private fun addMasterCourseItems(
        channelEntity: PremiumNewChannelEntity, resourceEntity: PremiumResourceEntity, result: MutableList<PremiumResourceEntity>
    ) {
        val entity = channelEntity.items as? PremiumTabListEntity
        when {
            // A detail URI takes precedence: a channel with a URI and total_count 10 gets the
            // know-more label and the URL, not the view-all label.
            !TextUtils.isEmpty(channelEntity.detail_uri) -> {
                resourceEntity.url = channelEntity.detail_uri
                resourceEntity.rightText = ResourceUtils.getString(R.string.premium_know_more)
            }
            channelEntity.total_count >= 5 -> {
                resourceEntity.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
            }
        }
        entity?.items?.forEach {
            // Unlike other tabs, ad items in course channels use type 20 rather than 15.
            val type = if (it.resource_type == "ad") 20 else 19
            val item = PremiumResourceEntity(type, it)
            item.channel = channelEntity.channel_type
            item.id = channelEntity.id
            result.add(item)
        }
    }

    private fun addLifeItems(
        channelEntity: PremiumNewChannelEntity, resourceEntity: PremiumResourceEntity, result: MutableList<PremiumResourceEntity>
    ) {
        (channelEntity.items as? LifeRealChannelListEntity)?.let {
            // Trims physicals to the first three on the stored payload itself, so the cut persists
            // across later builds.
            if ((it.physicals?.size ?: 0) > 3) {
                it.physicals = it.physicals?.subList(0, 3)
            }
        }
        // The whole payload becomes one type 17 row; the cast throws if the payload is not a
        // LifeRealChannelListEntity.
        val item = PremiumResourceEntity(17, (channelEntity.items as? LifeRealChannelListEntity)!!)
        resourceEntity.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
        item.channel = channelEntity.channel_type
        item.id = channelEntity.id
        result.add(item)
    }

    fun buildChannelResources(): List<PremiumResourceEntity> {
        val result = mutableListOf<PremiumResourceEntity>()
        // HashMap iteration order is unspecified, so row order does not follow the channel list;
        // titles and offsets are left untouched.
        channelMap.values.forEach { channel ->
            if (channel.channel_type == "welfare") {
                addWelfareItems(channel, result)
            } else {
                addResourceItems(channel, result)
            }
        }
        return result
    }

    private fun addResourceItems(channel: PremiumNewChannelEntity, result: MutableList<PremiumResourceEntity>) {
        // Payloads of any other type add no rows.
        when (channel.items) {
            is PremiumResourceListEntity -> addResourceEntityItems(channel, result)
            is PremiumTabListEntity -> addChannelTabItems(channel, result)
        }
    }

    private fun addWelfareItems(channel: PremiumNewChannelEntity, result: MutableList<PremiumResourceEntity>) {
        val entity = channel.items as? PremiumTabListEntity
        entity?.items?.forEach {
            // Welfare ads use type 15 and other welfare items use type 14.
            val viewType = if (it.resource_type == "ad") {
                15
            } else {
                14
            }
            val item = PremiumResourceEntity(viewType, it)
            item.channel = channel.channel_type
            item.id = channel.id
            result.add(item)
        }
    }

    private fun addResourceEntityItems(
        channel: PremiumNewChannelEntity, result: MutableList<PremiumResourceEntity>
    ) {
        (channel.items as PremiumResourceListEntity).items?.forEach {
            it.type = 19
            result.add(it)
        }
    }

    private fun addChannelTabItems(channel: PremiumNewChannelEntity, result: MutableList<PremiumResourceEntity>) {
        (channel.items as? PremiumTabListEntity)?.let {
            it.items?.forEach {
                val viewType = if (it.resource_type == "ad") 15 else 19
                val item = PremiumResourceEntity(viewType, it)
                item.channel = channel.channel_type
                item.id = channel.id
                result.add(item)
            }
        }
    }

    /**
     * Filled only by buildResources, together with offsets.
     */
    val titles: MutableList<String> by lazy { ArrayList<String>() }

    /**
     * offsets[i] is the adapter position of the title row titles[i].
     */
    val offsets: MutableList<Int> by lazy { ArrayList<Int>() }
}
