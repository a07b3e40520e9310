/*
 * Turns one distribution level's settings JSON into display text. The constructor reads each
 * setting once into public string fields. getCondition, getCommission and getReward then build
 * SpannableStringBuilder text from those fields. In that text only the inserted value is colored,
 * using a span from getColorSpan. The getters only read fields, so they can be called in any order
 * and any number of times.
 */
package com.zalsatec.classes.module.distribution.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalsatec.classes.genneral.utils.StringUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionLevelRight {
    public DistributionLevel level;
    public String zoneCost;//个人专区消费满xx
    public String commission;
    public String platformCost;
    public String discount;
    public String sharePercent;//分享商品利润佣金百分比
    public String teamNormalSharePercent;//赚取直属团队中普通会员分享商品利润返百分比
    public String teamVipSharePercent;
    public String teamSameSharePercent;//获得同级自购或分享商品利润返比例


    public String recommendNormalReward;//直推普通会员奖励
    public String recommendVipReward;
    public String recommendManagerReward;
    public String recommendProviderReward;

    /**
     * A key missing from distributionSetObj gives optString's empty string, so the condition
     * fields may be empty and the percent fields may be a bare "%".
     */
    public DistributionLevelRight(DistributionLevel distributionLevel, JSONObject distributionSetObj) {
        this.level = distributionLevel;
        //满足条件
        zoneCost = distributionSetObj.optString("get_2");
        platformCost = distributionSetObj.optString("get_3");
        commission = distributionSetObj.optString("get_4");

        //特权
        double distributionDiscount = distributionSetObj.optDouble("discount") * 10;
        int temp = (int) distributionDiscount;
        // A value within 0.001 of a whole number prints without decimals, so 8.0 prints as "8".
        // Any other value keeps one decimal, so 8.5 prints as "8.5". NaN fails this check and is
        // formatted with one decimal.
        if (Math.abs(distributionDiscount - temp) < 0.001) {
            discount = String.format(Locale.getDefault(),"%.0f", distributionDiscount);
        } else {
            discount = String.format(Locale.getDefault(),"%.1f", distributionDiscount);
        }

        sharePercent = distributionSetObj.optString("order_lower")+"%";//分享商品利润佣金百分比

        // "team" is read as a string and parsed again as JSON; if parsing fails, both team
        // percents fall back to "%", the same as a missing key.
        try {
            JSONObject teamObj = new JSONObject(distributionSetObj.optString("team"));
            teamNormalSharePercent = teamObj.optString("2")+"%";
            teamVipSharePercent = teamObj.optString("3")+"%";
        } catch (JSONException e) {
            // missing or malformed team settings leave the team percents without a value
            teamNormalSharePercent = "%";
            teamVipSharePercent = "%";
        }
        teamSameSharePercent = distributionSetObj.optString("order_equal")+"%";
        //奖励
        JSONObject recommendObj = distributionSetObj.optJSONObject("referee");
        // Rewards are set only when all four entries are present and non-zero; otherwise all four
        // stay null and getReward returns an empty builder.
        if (recommendObj != null && recommendObj.optInt("2") != 0 &&  recommendObj.optInt("3") != 0 &&
                recommendObj.optInt("4") != 0 && recommendObj.optInt("5") != 0) {
            recommendNormalReward = recommendObj.optString("2");
            recommendVipReward = recommendObj.optString("3");
            recommendManagerReward = recommendObj.optString("4");
            recommendProviderReward = recommendObj.optString("5");
        }

    }

    /**
     * Each of the three condition lines appears only when StringUtil.parseFloat gives its value as
     * above zero. A newline is appended whenever the builder already holds text, so each later
     * condition starts on a new line.
     */
    public CharSequence getCondition() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (StringUtil.parseFloat(zoneCost) > 0f) {
            SpannableString head = new SpannableString("个人专区消费满"+zoneCost+"元");
            // The span runs from the end of the fixed prefix to the prefix length plus the value
            // length. For zoneCost "100", only the three characters "100" are colored, not the
            // trailing unit.
            head.setSpan(getColorSpan(), "个人专区消费满".length(), "个人专区消费满".length()+zoneCost.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(head);
        }
        if (builder.length() > 0) builder.append("\n");

        if (StringUtil.parseFloat(platformCost) > 0f) {
            SpannableString head = new SpannableString("个人平台消费满"+platformCost+"元");
            head.setSpan(getColorSpan(), "个人平台消费满".length(), "个人平台消费满".length()+platformCost.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(head);
        }
        if (builder.length() > 0) builder.append("\n");

        if (StringUtil.parseFloat(commission) > 0f) {
            SpannableString head = new SpannableString("团队佣金满"+commission+"元");
            head.setSpan(getColorSpan(), "团队佣金满".length(), "团队佣金满".length()+commission.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(head);
        }
        return builder;
    }

    /**
     * Which lines appear depends on the level. NORMAL gets the discount and share lines only. VIP
     * also gets the direct-team normal line and the same-level line. Any other level additionally
     * gets the direct-team VIP line between those two.
     */
    public CharSequence getCommission() {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString discountSpan = new SpannableString("终身获得"+discount+"折的平台商品优惠\n");
        discountSpan.setSpan(getColorSpan(), "终身获得".length(), "终身获得".length()+discount.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(discountSpan);

        SpannableString sharePercentSpan = new SpannableString("赚取分享商品利润佣金比例"+ sharePercent + "\n");
        sharePercentSpan.setSpan(getColorSpan(), "赚取分享商品利润佣金比例".length(), "赚取分享商品利润佣金比例".length()+ sharePercent.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(sharePercentSpan);

        // This nesting compares enum constants by identity, so a level that is neither NORMAL nor
        // VIP takes both branches.
        if (level != DistributionLevel.NORMAL) {
            SpannableString teamNormalSharePercentSpan = new SpannableString("赚取直属团队中普通会员分享商品利润佣金比例"+ teamNormalSharePercent+ "\n");
            teamNormalSharePercentSpan.setSpan(getColorSpan(), "赚取直属团队中普通会员分享商品利润佣金比例".length(), "赚取直属团队中普通会员分享商品利润佣金比例".length()+ teamNormalSharePercent.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(teamNormalSharePercentSpan);

            if (level != DistributionLevel.VIP) {
                SpannableString teamVipSharePercentSpan = new SpannableString("赚取直属团队中金牌会员分享商品利润佣金比例" + teamVipSharePercent + "\n");
                teamVipSharePercentSpan.setSpan(getColorSpan(), "赚取直属团队中金牌会员分享商品利润佣金比例".length(), "赚取直属团队中金牌会员分享商品利润佣金比例".length() + teamVipSharePercent.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(teamVipSharePercentSpan);
            }

            // This is the last line of the block and has no trailing newline, so the text does not
            // end in a blank line.
            SpannableString teamSameSharePercentSpan = new SpannableString("获得同级别自购商品或分享商品利润佣金比例" + teamSameSharePercent);
            teamSameSharePercentSpan.setSpan(getColorSpan(), "获得同级别自购商品或分享商品利润佣金比例".length(), "获得同级别自购商品或分享商品利润佣金比例".length() + teamSameSharePercent.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(teamSameSharePercentSpan);
        }
        return builder;
    }

    /**
     * Returns an empty builder when the reward fields were not set in the constructor.
     */
    public CharSequence getReward() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the first reward is checked because the constructor assigns all four together or
        // none of them.
        if (recommendNormalReward == null) return builder;
        SpannableString rewardSpan = new SpannableString("直推普通会员奖励"+recommendNormalReward + "元/人\n");
        rewardSpan.setSpan(getColorSpan(), "直推普通会员奖励".length(), "直推普通会员奖励".length()+ recommendNormalReward.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rewardSpan);

        rewardSpan = new SpannableString("直推金牌会员奖励"+recommendVipReward + "元/人\n");
        rewardSpan.setSpan(getColorSpan(), "直推金牌会员奖励".length(), "直推金牌会员奖励".length()+ recommendVipReward.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rewardSpan);

        rewardSpan = new SpannableString("直推店长奖励"+recommendManagerReward + "元/人\n");
        rewardSpan.setSpan(getColorSpan(), "直推店长奖励".length(), "直推店长奖励".length()+ recommendManagerReward.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rewardSpan);

        rewardSpan = new SpannableString("直推服务商奖励"+recommendProviderReward + "元/人");
        rewardSpan.setSpan(getColorSpan(), "直推服务商奖励".length(), "直推服务商奖励".length()+ recommendProviderReward.length()
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(rewardSpan);

        return builder;
    }

    /**
     * A new span object is created per call, so each highlighted range has its own span instance
     * rather than sharing one.
     */
    private ForegroundColorSpan getColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#E7A960"));
    }
}
