/*
 * Holds five int counters: total evaluations, evaluations with images, and the praise, center and
 * bad counts. Nothing ties them together, so the total is never checked against the sum of the
 * others. Each counter reads 0 until its setter is called.
 */
package com.zalsatec.classes.module.classes.bean;

public class EvaluateCountBean {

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
