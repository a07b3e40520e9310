/*
 * Collects one review per ordered goods while the user edits the rows of a RecyclerView, then
 * turns them into commit beans. The constructor builds two lists parallel to list: one
 * EvaluateCommitBean and one picture list per row. Every later lookup uses the row index into all
 * three. Each holder carries the commit bean of the row it shows, and its text and rating
 * listeners write into that bean. Picture uploads happen outside: the add button reports through
 * OnClickAddImageListener, and the caller hands each uploaded address back through
 * addImageUrlList, which redraws that row.
 */
package com.zalsatec.module.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.DpToPxUtil;
import com.zalsatec.classes.genneral.utils.PicassoHelper;
import com.zalsatec.module.goods.bean.EvaluateCommitBean;
import com.zalsatec.module.goods.bean.EvaluateReviewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per ordered goods on the evaluate screen: the goods, a score, the review text and the
 * uploaded pictures with an add button. What the user enters is kept per row and handed out by
 * getCommitBeans.
 */
public class EvaluateReviewAdapter extends RecyclerView.Adapter<EvaluateReviewAdapter.ViewHolder> {

    /**
     * Pictures one review may carry.
     */
    private static final int MAX_IMAGE = 5;

    private Context context;
    private List<EvaluateReviewBean.ListBean> list;
    /**
     * Per row, in list order: the text and score entered, and the uploaded picture addresses.
     */
    private List<EvaluateCommitBean> commitBeans = new ArrayList<>();
    /**
     * Picture addresses per row, index-aligned with list and commitBeans. None of the three is
     * resized after construction, so list must keep its size while this adapter is in use.
     */
    private List<List<String>> imageLists = new ArrayList<>();
    /**
     * Read when an add button is tapped, so it has to be set through setAdapterListener before the
     * list is shown.
     */
    private OnClickAddImageListener listener;

    public interface OnClickAddImageListener {
        /**
         * @param orderGoodsId the row's order_goods_id
         * @param reviewImage  how many more pictures the row can take
         */
        void clickAddImage(int orderGoodsId, int reviewImage);
    }

    /**
     * Every row starts with empty text, five stars, explain type 1, no pictures and is_anonymous
     * 0, in the argument order getCommitBeans also uses: content, scores, explain_type, pictures,
     * order_goods_id, is_anonymous. Five stars matches explain type 1 under the rating listener's
     * mapping, so an untouched row is sent as a good review.
     */
    public EvaluateReviewAdapter(Context context, List<EvaluateReviewBean.ListBean> list) {
        this.context = context;
        this.list = list;
        for (EvaluateReviewBean.ListBean bean : list) {
            commitBeans.add(new EvaluateCommitBean("", 5, 1, "", bean.getOrder_goods_id(), 0));
            imageLists.add(new ArrayList<String>());
        }
    }

    public void setAdapterListener(OnClickAddImageListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an uploaded picture to the row of orderGoodsId and redraws that row.
     */
    public void addImageUrlList(int orderGoodsId, String imageUrl) {
        // Linear search by order_goods_id. Only the first matching row gets the picture, and an id
        // with no row is dropped without notice. notifyItemChanged rebinds just that row, which
        // redraws its pictures and hides the add button at the fifth.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOrder_goods_id() == orderGoodsId) {
                imageLists.get(i).add(imageUrl);
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * The rows' reviews as they will be sent: text trimmed, pictures joined by commas.
     */
    public List<EvaluateCommitBean> getCommitBeans() {
        // Builds fresh beans on each call, so the stored per-row beans keep their untrimmed text
        // while the user goes on editing. An empty picture list joins to an empty string; two
        // addresses a and b join to "a,b".
        List<EvaluateCommitBean> beans = new ArrayList<>();
        for (int i = 0; i < commitBeans.size(); i++) {
            EvaluateCommitBean bean = commitBeans.get(i);
            beans.add(new EvaluateCommitBean(bean.getContent().trim(), bean.getScores(), bean.getExplain_type(),
                    TextUtils.join(",", imageLists.get(i)), bean.getOrder_goods_id(), bean.getIs_anonymous()));
        }
        return beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are added here, once per holder, not in onBindViewHolder, so a recycled holder
        // never stacks a second watcher. Each one reads holder.commitBean when it fires, which is
        // whatever row the holder shows at that moment.
        final ViewHolder holder = new ViewHolder(View.inflate(parent.getContext(), R.layout.item_evaluate_review, null));
        holder.edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, spaces included; trimming happens only in getCommitBeans.
                holder.commitBean.setContent(s.toString());
            }
        });
        holder.rb_scores.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // At least one star.
                if (rating < 1) {
                    // setRating(1) fires this listener again with rating 1, which then stores
                    // score 1 and explain type 3. The return keeps the value below one from being
                    // stored.
                    ratingBar.setRating(1);
                    return;
                }
                // The cast drops any fraction, so a rating of 4.5 stores 4 and explain type 1.
                int scores = (int) rating;
                holder.commitBean.setScores(scores);
                // 4 and 5 stars are a good review (1), 3 a middling one (2), 1 and 2 a bad one (3).
                holder.commitBean.setExplain_type(scores >= 4 ? 1 : (scores == 3 ? 2 : 3));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EvaluateReviewBean.ListBean bean = list.get(position);
        final EvaluateCommitBean commitBean = commitBeans.get(position);
        final List<String> images = imageLists.get(position);
        // The holder's row is set first, so the listeners fired by setText and setRating write to
        // this row.
        holder.commitBean = commitBean;
        // A row without picture data shows the default background instead of a loaded cover.
        if (bean.getPicture() != null) {
            PicassoHelper.load(context, PicassoHelper.imgPath(bean.getPicture().getPic_cover()), holder.iv_goods,
                    R.drawable.bg_default, R.drawable.bg_default);
        } else {
            holder.iv_goods.setImageResource(R.drawable.bg_default);
        }
        holder.tv_goods_name.setText(bean.getGoods_name());
        holder.tv_sku_name.setText(bean.getSku_name());
        // These calls go through the listeners set in onCreateViewHolder and write the row's own
        // values back into its bean, so binding leaves the bean unchanged.
        holder.rb_scores.setRating(commitBean.getScores());
        holder.edt_content.setText(commitBean.getContent());

        // The holder may come from another row, so its picture views are cleared before this row's
        // are added.
        holder.ll_images.removeAllViews();
        // Each thumbnail is 70 dp square with an 8 dp gap on its right, converted to pixels for
        // the device.
        int size = DpToPxUtil.dip2px(context, 70);
        for (String url : images) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = DpToPxUtil.dip2px(context, 8);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PicassoHelper.load(context, PicassoHelper.imgPath(url), imageView);
            holder.ll_images.addView(imageView);
        }
        // The add button goes once the row holds MAX_IMAGE pictures.
        if (images.size() < MAX_IMAGE) {
            holder.iv_add_image.setVisibility(View.VISIBLE);
        } else {
            holder.iv_add_image.setVisibility(View.GONE);
        }
        holder.iv_add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the room left at tap time: with 2 pictures it is 3.
                // images is the row's live list, so pictures added after this bind still count.
                listener.clickAddImage(bean.getOrder_goods_id(), MAX_IMAGE - images.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name;
        TextView tv_sku_name;
        RatingBar rb_scores;
        EditText edt_content;
        LinearLayout ll_images;
        ImageView iv_add_image;
        /**
         * Bean of the row bound last. It is null until the first onBindViewHolder and is the same
         * object held in commitBeans, so edits land in the adapter's list.
         */
        EvaluateCommitBean commitBean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tv_sku_name = (TextView) itemView.findViewById(R.id.tv_sku_name);
            rb_scores = (RatingBar) itemView.findViewById(R.id.rb_scores);
            edt_content = (EditText) itemView.findViewById(R.id.edt_content);
            ll_images = (LinearLayout) itemView.findViewById(R.id.ll_images);
            iv_add_image = (ImageView) itemView.findViewById(R.id.iv_add_image);
        }
    }
}
