/*
 * Contract for order evaluation: accessors for the pending commit beans and the order id and
 * number, plus calls that submit an evaluation as a JSON string, upload image files and load
 * evaluation detail.
 */
package com.zalsatec.module.goods.presenter.ipresenter;

import com.zalsatec.module.goods.bean.EvaluateCommitBean;

import java.io.File;
import java.util.List;

public interface IEvaluatePresenter {

    List<EvaluateCommitBean> getCommitBeans();

    String getOrderId();

    String getOrderNo();

    /**
     * 添加订单评价
     * @param order_id
     * @param order_no
     * @param goods_json
     * @param is_anonymity
     */
    void addGoodsReviewEvaluate(String order_id, String order_no, String goods_json, int is_anonymity);

    /**
     * 上传图片
     * @param files
     */
    void upload(List<File> files);


    /**
     * The anonymity flag is an int here, as in addGoodsReviewEvaluate.
     */
    void goodsEvaluateDetail(String goods_id,int is_anonymity);

}
