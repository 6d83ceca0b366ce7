package com.qualeno.advertisement.parser;

import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.rpc.EntityParser;

/**
 * Reads a channel's ads.
 */
public class AdListParser extends EntityParser {
    public AdListParser() {
        super(AdListEntity.class);
    }
}
