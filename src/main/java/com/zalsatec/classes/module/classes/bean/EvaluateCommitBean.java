/*
 * Carries one evaluation to submit: text content, an int score, an explain type, an images string,
 * the order goods id it refers to and an int anonymity flag. The only constructor takes all six
 * values in field order, so there is no no-argument form. Setters can still change each value
 * afterwards.
 */
package com.zalsatec.classes.module.classes.bean;

public class EvaluateCommitBean {
    private String content;
    private int scores;
    private int explain_type;
    private String imgs;
    private int order_goods_id;
    private int is_anonymous;


    /**
     * Arguments are positional and four of them are int, so swapping scores, explain_type,
     * order_goods_id or is_anonymous still compiles.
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
