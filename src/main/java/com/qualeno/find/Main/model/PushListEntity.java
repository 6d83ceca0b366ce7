/*
 * Plain holder that the push requests parse their answer into.
 */
package com.qualeno.find.Main.model;

import java.util.Map;

/**
 * Push switch state by item id.
 */
public class PushListEntity {
    public Map<String, Boolean> items;
}
