package com.qualeno.find.Main.contract;

import com.qualeno.baseui.base.AdapterItem;
import com.qualeno.find.Main.model.SystemMsgsEntity;

/**
 * The system messages list as its presenter drives it.
 */
public interface SystemMsgContract extends AdapterItem<SystemMsgsEntity> {
}
