/*
 * Parses one pushed message with fastjson into StreamerStreamEntity. It checks the mapping of
 * snake_case keys to getters, the nested author and reply author, the tag-stripped content, and
 * the question tag.
 */
package com.qualeno.liveroom.livetext.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamerStreamEntityTest {

    @Test
    public void pushedMessageParsesWithItsReplyAuthorAndQuestionTag() {
        StreamerStreamEntity item = JSON.parseObject("{\"id\":31,\"content\":\"<p>利率 <b>不变</b></p>\","
                + "\"content_type\":\"interactive\",\"created_at\":1700000000,"
                + "\"user\":{\"id\":8,\"display_name\":\"小王\"},"
                + "\"reply_content\":{\"id\":30,\"user\":{\"id\":5}},"
                + "\"extension\":{\"tags\":[\"question\"]}}", StreamerStreamEntity.class);

        assertEquals(31, item.getId());
        assertEquals("interactive", item.getContentType());
        assertEquals(1700000000L, item.getCreatedAt());
        assertEquals("小王", item.getUser().getDisplayName());
        // reply_content parses into a nested entity with its own user, so the reply author's id is
        // reachable through it.
        assertEquals(5, item.getReplyContent().getUser().getId());
        // getRealContent drops the HTML tags, so <p>利率 <b>不变</b></p> becomes 利率 不变.
        assertEquals("利率 不变", item.getRealContent());
        assertTrue(item.checkIsQuestion());
        // The reply has no extension tags, so it is not a question, while the outer message's
        // question tag makes checkIsQuestion true.
        assertFalse(item.getReplyContent().checkIsQuestion());
    }
}
