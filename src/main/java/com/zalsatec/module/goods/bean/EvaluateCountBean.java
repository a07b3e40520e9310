/*
 * Holds five evaluation tallies: the total, the number with images, and the praise, center and bad
 * counts.
 */
package com.zalsatec.module.goods.bean;

public class EvaluateCountBean {
    /**
     * Nothing here ties evaluate_count to the other counts or computes it from them. Each count
     * stays 0 until its setter runs, so an unset count cannot be told apart from a real zero.
     */
    private int evaluate_count;
    private int imgs_count;
    private int praise_count;
    private int center_count;
    private int bad_count;

    public int getEvaluate_count() {
        return evaluate_count;
    }

    public void setEvaluate_count(int evaluate_count) {
        this.evaluate_count = evaluate_count;
    }

    public int getImgs_count() {
        return imgs_count;
    }

    public void setImgs_count(int imgs_count) {
        this.imgs_count = imgs_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getCenter_count() {
        return center_count;
    }

    public void setCenter_count(int center_count) {
        this.center_count = center_count;
    }

    public int getBad_count() {
        return bad_count;
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }
}
