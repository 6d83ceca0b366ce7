/*
 * RxJava pieces for loading a premium channel page. The two consumers store the channel list and
 * the ad list in a PremiumResourceAssembler. ChannelFlatMapper turns the list into a stream of its
 * sections, and ChannelItemMapper stores each section's loaded content in the assembler and passes
 * it on. Every piece writes into the assembler as a side effect, so the results only come together
 * when all of them share one assembler.
 */
package com.qualeno.premium.sub.channel

import android.os.Parcelable
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.premium.sub.model.ChannelEntity
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.premium.sub.model.paytab.PremiumNewChannelEntity
import com.qualeno.premium.sub.model.paytab.PremiumResourceAssembler
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** Hands the page's sections to the assembler. */
class ChannelConsumer(private val assembler: PremiumResourceAssembler) : Consumer<ChannelListEntity> {
    override fun accept(value: ChannelListEntity) {
        assembler.setChannels(value)
    }
}

/** Hands the page's ads to the assembler. */
class AdListConsumer(private val assembler: PremiumResourceAssembler) : Consumer<AdListEntity> {
    override fun accept(value: AdListEntity) {
        assembler.setAdList(value)
    }
}

/** One section after the other. */
object ChannelFlatMapper : Function<ChannelListEntity, ObservableSource<ChannelEntity>> {
    /**
     * A null items list gives an empty stream, so the chain gets no sections instead of an error.
     */
    override fun apply(value: ChannelListEntity): ObservableSource<ChannelEntity> =
        Observable.fromIterable(value.items ?: emptyList())
}

/** Hands a section's content to the assembler. */
class ChannelItemMapper(entity: ChannelEntity, private val assembler: PremiumResourceAssembler) :
    Function<PremiumNewChannelEntity, Parcelable> {
    /**
     * The same content is returned, so later steps in the chain still receive it after it is
     * stored.
     */
    override fun apply(value: PremiumNewChannelEntity): Parcelable {
        assembler.putChannel(value)
        return value
    }
}
