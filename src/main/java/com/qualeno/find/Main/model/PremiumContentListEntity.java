package com.qualeno.find.Main.model;

import com.qualeno.global.model.CursorListEntity;

/**
 * The premium updates feed, read page by page.
 */
public class PremiumContentListEntity extends CursorListEntity<PremiumContentEntity> {
}
