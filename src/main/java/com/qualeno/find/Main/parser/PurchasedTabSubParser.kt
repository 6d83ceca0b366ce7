/*
 * Turns a response body into a list of PurchasedTabSubEntity. It reads the items array and parses
 * each element's nested resource JSON with fastjson into the class chosen for its resource_type.
 * Any exception stops the loop, and the items gathered so far are returned, so bad input gives a
 * partial or empty list instead of an error.
 */
package com.qualeno.find.Main.parser

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.qualeno.find.Main.model.PurchasedTabSubEntity
import com.qualeno.find.Main.util.ResourceTypeResolver
import com.qualeno.rpc.ResponseParser
import org.json.JSONArray
import org.json.JSONObject

class PurchasedTabSubParser : ResponseParser(String::class.java) {

    /**
     * The list is returned as Any to fit the parser's signature, so callers must cast it back.
     */
    override fun parse(data: String?): Any = parseItems(data) as Any

    fun parseItems(data: String?): List<PurchasedTabSubEntity> {
        val items = ArrayList<PurchasedTabSubEntity>()
        try {
            // The items value is read as a string and then parsed again as an array.
            val itemsStr = JSONObject(data).optString("items", "")
            val itemJsonArray = JSONArray(itemsStr)
            for (index in 0 until itemJsonArray.length()) {
                val jsonObject = itemJsonArray.optJSONObject(index)
                val item = PurchasedTabSubEntity()
                item.resource_type = jsonObject.optString("resource_type", "")
                // the resource type decides which entity class the nested JSON is parsed into
                item.resource = JSON.parseObject(
                        jsonObject?.optString("resource", ""),
                        ResourceTypeResolver.resolveClass(item.resource_type)) as? Parcelable
                items.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }
}
