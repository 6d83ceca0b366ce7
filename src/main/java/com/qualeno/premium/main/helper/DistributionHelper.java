/*
 * Copies a paid topic's fields onto a distribution entry of type "topic": sub_title becomes the
 * description, the vertical image the picture, and activity_tip the promotion text.
 */
package com.qualeno.premium.main.helper;

import com.qualeno.news.distribution.model.DistributionDetailEntity;
import com.qualeno.premium.main.model.TopicDetailEntity;

/**
 * Builds the distribution entry of a paid topic.
 */
public class DistributionHelper {

    /**
     * A topic with no image gets a null imageUri instead of failing, but topic itself must not be
     * null.
     */
    public static DistributionDetailEntity toDistributionDetail(TopicDetailEntity topic) {
        return new DistributionDetailEntity.Builder()
                .id(topic.id)
                .url(topic.uri)
                .name(topic.title)
                .description(topic.sub_title)
                .imageUri(topic.image == null ? null : topic.image.vertical_image_uri)
                .promotionText(topic.activity_tip)
                .type("topic")
                .build();
    }
}
