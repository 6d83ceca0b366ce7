/*
 * A plain public-field record for a paid topic. DistributionHelper reads its id, title, sub_title,
 * uri, image and activity_tip when it builds a distribution entry.
 */
package com.qualeno.premium.main.model;

import com.qualeno.global.model.purchased.ImageEntity;

/**
 * A paid topic's details: what it costs, its commission for distribution (cash_back) and its
 * current promotion (activity_tip, opened at activity_redirect_uri).
 */
public class TopicDetailEntity {
    public String id;
    public String title;
    public String sub_title;
    public String uri;
    public ImageEntity image;
    public double price;
    public String period;
    public double cash_back;
    public String activity_tip;
    public String activity_redirect_uri;
}
