/*
 * A plain holder for the related-data response, whose public fields EntityParser fills in
 * NewsRelatedDataApi. Any of the lists may be null.
 */
package com.qualeno.newsdetail.Sub.model;

import com.qualeno.global.model.news.child.RelatedArticleEntity;

import java.util.List;

/**
 * What goes with an article: related discussions and articles, its comment count and the live rooms about it.
 */
public class NewsRelatedDataEntity {
    public List<RelatedArticleEntity> related_interactives;
    public List<RelatedArticleEntity> related_articles;
    public int comment_count;
    public List<Streamer> streamers;

    /** A live room: its title and uri. */
    public static class Streamer {
        public String title;
        public String uri;
    }

    /**
     * Returns null when streamers is missing or empty, and otherwise the first live room.
     */
    public Streamer getFirstStreamer() {
        return streamers == null || streamers.isEmpty() ? null : streamers.get(0);
    }
}
