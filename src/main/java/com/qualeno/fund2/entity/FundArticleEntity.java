/*
 * Plain holder for an article card's texts; fields start null until set.
 */
package com.qualeno.fund2.entity;

/**
 * An article card: image, title, summary and the link it opens.
 */
public class FundArticleEntity {
    public String imageUrl;
    public String title;
    public String desc;
    public String routerUrl;
}
