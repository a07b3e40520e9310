/*
 * Holds one tier's upgrade thresholds, its discount, its commission percentages and its referral
 * rewards, all taken from one entry of the level array, and renders them as Chinese text with the
 * numbers colored. The constructor turns the raw values into display strings: percent signs are
 * appended, the discount is scaled by ten and the referral amounts are kept or dropped as a group.
 * getCondition, getCommission and getReward each build a SpannableStringBuilder from fixed
 * templates. The colored span starts at the template's prefix length and runs for the length of
 * the inserted value.
 */
package com.zalsatec.module.merchant.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zalsatec.classes.genneral.utils.StringUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionLevelRight {
    public String zoneCost;
    public String platformCost;
    public String commission;
    public String discount;
    public String sharePercent;
    public String teamNormalSharePercent;
    public String teamVipSharePercent;
    public String teamSameSharePercent;
    public String recommendNormalReward;
    public String recommendVipReward;
    public String recommendManagerReward;
    public String recommendProviderReward;

    public DistributionLevel level;

    /**
     * jsonObject must be non-null. The string fields use optString, so a missing key becomes an
     * empty string, or just "%" once a sign is appended.
     */
    public DistributionLevelRight(DistributionLevel level, JSONObject jsonObject) {
        this.level = level;
        zoneCost = jsonObject.optString("get_2");
        platformCost = jsonObject.optString("get_3");
        commission = jsonObject.optString("get_4");
        // The fraction is scaled to the ten-based 折 form: 0.85 becomes 8.5 and prints as "8.5",
        // and 0.9 becomes 9 and prints as "9". The .001 tolerance absorbs floating-point error
        // from the multiplication.
        double discount = jsonObject.optDouble("discount") * 10;
        // whole-number discounts are shown without a decimal place
        if (Math.abs(discount - Math.round(discount)) < .001) {
            // The device locale is used, so in some locales the decimal separator is a comma.
            this.discount = String.format(Locale.getDefault(), "%.0f", discount);
        } else {
            this.discount = String.format(Locale.getDefault(), "%.1f", discount);
        }
        sharePercent = jsonObject.optString("order_lower") + "%";
        try {
            // team arrives as a JSON string, not an object; if it does not parse, both team
            // percents fall back to "%", the same as a missing key.
            JSONObject teamRate = new JSONObject(jsonObject.optString("team"));
            // Key "2" holds the direct-team normal-member percent and key "3" the VIP-member
            // percent, matching the two team lines in getCommission.
            teamNormalSharePercent = teamRate.optString("2") + "%";
            teamVipSharePercent = teamRate.optString("3") + "%";
        } catch (JSONException e) {
            teamNormalSharePercent = "%";
            teamVipSharePercent = "%";
        }
        teamSameSharePercent = jsonObject.optString("order_equal") + "%";
        JSONObject referee = jsonObject.optJSONObject("referee");
        // All four rewards are kept only when every key gives a nonzero integer. optInt yields 0
        // for a missing or non-numeric value, so one bad key leaves all four null and getReward
        // empty.
        if (referee != null && referee.optInt("2") != 0 && referee.optInt("3") != 0 && referee.optInt("4") != 0 && referee.optInt("5") != 0) {
            recommendNormalReward = referee.optString("2");
            recommendVipReward = referee.optString("3");
            recommendManagerReward = referee.optString("4");
            recommendProviderReward = referee.optString("5");
        }

    }

    /**
     * Each positive threshold gets one line. The span starts after the template prefix: "个人专区消费满"
     * is 7 characters, so zoneCost "500" is colored over 7 to 10. A separator newline is added
     * whenever the builder already has content, whether or not a later line follows.
     */
    public CharSequence getCondition() {
        SpannableStringBuilder condition = new SpannableStringBuilder();
        if (StringUtil.parseFloat(zoneCost) > 0) {
            SpannableString zone = new SpannableString(String.format("个人专区消费满%s元", zoneCost));
            zone.setSpan(getColorSpan(), 7, 7 + zoneCost.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            condition.append(zone);
        }
        if (condition.length() > 0) condition.append("\n");
        if (StringUtil.parseFloat(platformCost) > 0) {
            SpannableString platform = new SpannableString(String.format("个人平台消费满%s元", platformCost));
            platform.setSpan(getColorSpan(), 7, 7 + platformCost.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            condition.append(platform);
        }
        if (condition.length() > 0) condition.append("\n");
        if (StringUtil.parseFloat(commission) > 0) {
            SpannableString team = new SpannableString(String.format("团队佣金满%s元", commission));
            team.setSpan(getColorSpan(), 5, 5 + commission.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            condition.append(team);
        }
        return condition;
    }

    public CharSequence getCommission() {
        SpannableStringBuilder commission = new SpannableStringBuilder();
        // discount is already formatted, for example "8.5", and is colored right after the
        // 4-character prefix 终身获得.
        SpannableString discountText = new SpannableString(String.format("终身获得%s折的平台商品优惠\n", discount));
        discountText.setSpan(getColorSpan(), 4, 4 + discount.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        commission.append(discountText);
        // The prefix 赚取分享商品利润佣金比例 is 12 characters, and the colored range includes the trailing %
        // sign.
        SpannableString share = new SpannableString(String.format("赚取分享商品利润佣金比例%s\n", sharePercent));
        share.setSpan(getColorSpan(), 12, 12 + sharePercent.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        commission.append(share);
        // NORMAL shows only the discount and share lines. VIP adds the normal-team line and the
        // same-level line. MANAGER also gets the VIP-team line between those two.
        if (level != DistributionLevel.NORMAL) {
            SpannableString teamNormal = new SpannableString(String.format("赚取直属团队中普通会员分享商品利润佣金比例%s\n", teamNormalSharePercent));
            // The offset 21 is the length of the prefix before the percent, and the percent's
            // length counts its % sign.
            teamNormal.setSpan(getColorSpan(), 21, 21 + teamNormalSharePercent.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            commission.append(teamNormal);
            if (level != DistributionLevel.VIP) {
                SpannableString teamVip = new SpannableString(String.format("赚取直属团队中金牌会员分享商品利润佣金比例%s\n", teamVipSharePercent));
                teamVip.setSpan(getColorSpan(), 21, 21 + teamVipSharePercent.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                commission.append(teamVip);
            }
            // This is the last line, so it has no trailing newline; the offset 20 is its prefix
            // length.
            SpannableString same = new SpannableString(String.format("获得同级别自购商品或分享商品利润佣金比例%s", teamSameSharePercent));
            same.setSpan(getColorSpan(), 20, 20 + teamSameSharePercent.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            commission.append(same);
        }
        return commission;
    }

    /**
     * Returns an empty builder when the referral rewards were not set.
     */
    public CharSequence getReward() {
        // Only the first reward is checked, because the constructor sets all four or none. The
        // lines run normal, VIP, manager, then provider, and their prefixes are 8, 8, 6 and 7
        // characters long.
        SpannableStringBuilder reward = new SpannableStringBuilder();
        if (recommendNormalReward == null) return reward;
        SpannableString normal = new SpannableString(String.format("直推普通会员奖励%s元/人\n", recommendNormalReward));
        normal.setSpan(getColorSpan(), 8, 8 + recommendNormalReward.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        reward.append(normal);
        SpannableString vip = new SpannableString(String.format("直推金牌会员奖励%s元/人\n", recommendVipReward));
        vip.setSpan(getColorSpan(), 8, 8 + recommendVipReward.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        reward.append(vip);
        SpannableString manager = new SpannableString(String.format("直推店长奖励%s元/人\n", recommendManagerReward));
        manager.setSpan(getColorSpan(), 6, 6 + recommendManagerReward.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        reward.append(manager);
        SpannableString provider = new SpannableString(String.format("直推服务商奖励%s元/人", recommendProviderReward));
        provider.setSpan(getColorSpan(), 7, 7 + recommendProviderReward.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        reward.append(provider);
        return reward;
    }

    /**
     * Each call makes a new span because one span object can hold only one range in a Spannable;
     * reusing it across the appended pieces would leave just one number colored.
     */
    private ForegroundColorSpan getColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#E7A960"));
    }
}
