package com.qualeno.find.Main.model;

import com.qualeno.global.model.CursorListEntity;

/**
 * The system messages, read page by page.
 */
public class SystemMsgsListEntity extends CursorListEntity<SystemMsgsEntity> {
}
