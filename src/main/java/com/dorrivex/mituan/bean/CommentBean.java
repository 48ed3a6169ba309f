/*
 * Carries one story comment: who wrote it (nickname, head), the text, its like count and the
 * current user's like marker. There are no setters, so a like toggled on screen is not reflected
 * in this object.
 */
package com.dorrivex.mituan.bean;

import java.io.Serializable;

/**
 * Story comment. like_id is above 0 when the current user likes the comment.
 */
public class CommentBean implements Serializable {

    private int id;
    private String nickname;
    private String head;
    private String content;
    private int likes;
    private int like_id;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getContent() {
        return content;
    }

    public int getLikes() {
        return likes;
    }

    public int getLike_id() {
        return like_id;
    }
}
