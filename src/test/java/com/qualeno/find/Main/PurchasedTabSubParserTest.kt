/*
 * Checks how the purchased-tab parser maps each item's resource_type to a resource class, and how
 * it handles malformed input.
 */
package com.qualeno.find.Main

import com.qualeno.find.Main.model.PurchasedThemeEntity
import com.qualeno.find.Main.model.PurchasedTopicEntity
import com.qualeno.find.Main.parser.PurchasedTabSubParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchasedTabSubParserTest {

    @Test
    fun itemsTakeTheClassOfTheirTypeAndABadItemEndsTheList() {
        val items = PurchasedTabSubParser().parseItems("""{"items":[
            {"resource_type":"topic","resource":{"id":"7","title":"专题"}},
            {"resource_type":"theme","resource":{"id":"8","title":"主题"}},
            {"resource_type":"live","resource":{"id":"9"}},
            "bad", {"resource_type":"topic","resource":{"id":"10"}}]}""")

        // Three items, not four: parsing stops at the string "bad", so the topic after it is
        // dropped.
        assertEquals(3, items.size)
        assertEquals("专题", (items[0].resource as PurchasedTopicEntity).title)
        assertEquals("8", (items[1].resource as PurchasedThemeEntity).id)
        assertEquals("live", items[2].resource_type)
        // An unknown type keeps its type name but gets no resource.
        assertNull(items[2].resource)
        // Unparseable text gives an empty list rather than an error.
        assertEquals(0, PurchasedTabSubParser().parse("not json").let { (it as List<*>).size })
    }
}
