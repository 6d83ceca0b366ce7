package com.qualeno.newsdetail.Sub.model;

import java.util.List;

/**
 * One page of an article's comments, the cursor of the next page and the total.
 */
public class CommentPageEntity {
    public List<NewCommentEntity> results;
    public String next_cursor;
    public int total_count;
}
