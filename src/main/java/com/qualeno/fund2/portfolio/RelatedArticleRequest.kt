/*
 * Fetches a page of related articles. The bundle's entries become the request parameters, and a
 * custom parser turns the paged reply into a FundRelatedArticleListEntity that holds the articles
 * and the cursor for the next page.
 */
package com.qualeno.fund2.portfolio

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.kronos.network.parser.ResponseParser
import com.qualeno.fund2.model.FundRelatedArticleEntity
import com.qualeno.fund2.model.FundRelatedArticleListEntity
import com.qualeno.rpc.BaseRequest
import com.qualeno.rpc.EntityParser
import org.json.JSONArray
import org.json.JSONObject

class RelatedArticleRequest(bundle: Bundle) : BaseRequest<FundRelatedArticleListEntity>(bundle) {


    override fun getParser(): ResponseParser {
        return createParser()
    }

    /**
     * The parameter map comes from the base class helper that converts the bundle.
     */
    override fun getParams(): Map<String, String>{
         return super.getHashMapFromBundle()
    }


    override fun getUrl(): String {
        return "apiv1/content/vip/stream"
    }



    fun createParser() = RelatedArticleListParser(FundRelatedArticleListEntity::class.java)

    class RelatedArticleListParser(cls: Class<*>) : EntityParser(cls) {
        override fun parseResponse(s: String?): Any? {
            return parse(s)
        }

        // Reads next_cursor, which is empty when absent, and the items array. Each item's resource
        // object is handed to fastjson as text and mapped to FundRelatedArticleEntity, in item
        // order. A reply without items makes JSONArray throw JSONException.
        override fun parse(s: String?):FundRelatedArticleListEntity {
            val pageEntity = FundRelatedArticleListEntity()
            val list = ArrayList<FundRelatedArticleEntity>()
                val jsonObject = JSONObject(s)
                pageEntity.next_cursor = jsonObject.optString("next_cursor", "")
                val jsonArray = JSONArray(jsonObject.optString("items", ""))
                for (i in 0..jsonArray.length() - 1) {
                    val innerObject = jsonArray.optJSONObject(i)
                    list.add(JSON.parseObject(innerObject.optString("resource", ""), FundRelatedArticleEntity::class.java))
                }
                pageEntity.results = list
            return pageEntity
        }
    }
}
