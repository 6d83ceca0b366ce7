package com.qualeno.advertisement.parser

import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.rpc.EntityParser

/** Reads the ads of a channel. */
class AdListParser : EntityParser(AdListEntity::class.java)
