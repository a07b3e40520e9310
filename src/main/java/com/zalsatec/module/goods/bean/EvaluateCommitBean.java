/*
 * Gathers one evaluation for submission: the text content, an int score, an explain type, an image
 * string, the order goods id it belongs to and an anonymity flag. The only constructor takes all
 * six values, so every field is set when an instance is built. The setters can still change any
 * field afterward.
 */
package com.zalsatec.module.goods.bean;

public class EvaluateCommitBean {
    private String content;
    private int scores;
    private int explain_type;
    /**
     * All images are held in one String rather than a list, and nothing in this class joins or
     * splits them.
     */
    private String imgs;
    private int order_goods_id;
    private int is_anonymous;

    /**
     * Arguments are stored as given, in the same order as the fields. A null content or imgs stays
     * null.
     */
    public EvaluateCommitBean(String content, int scores, int explain_type, String imgs, int order_goods_id, int is_anonymous) {
        this.content = content;
        this.scores = scores;
        this.explain_type = explain_type;
        this.imgs = imgs;
        this.order_goods_id = order_goods_id;
        this.is_anonymous = is_anonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getExplain_type() {
        return explain_type;
    }

    public void setExplain_type(int explain_type) {
        this.explain_type = explain_type;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(int order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
