/*
 * Turns a promoter's JSON payload into what a level page shows: the user's name and avatar, the
 * current level, progress toward the next level, the rights of each tier and the provider
 * application state. The constructor does all the parsing. It finds the next level's entry in the
 * level array and builds one requirement per nonzero threshold, each paired with the member's
 * current figure. It then builds a DistributionLevelRight for each tier and a MerchantApplyBean.
 * The three getters pass a tier through to its DistributionLevelRight, which renders the text.
 */
package com.zalsatec.module.merchant.bean;

import com.zalsatec.classes.genneral.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributionLevelBean {
    public String username;
    public String avatarURL;
    public String levelName;
    public String levelId;
    public String nextLevelName;
    public List<DistributionConsumeBean> consumeBeans = new ArrayList<>();
    public MerchantApplyBean applyBean;

    public Map<DistributionLevel, DistributionLevelRight> levelRights = new HashMap<>();

    /**
     * data must carry promoter_detail with promoter_level_info and a level array, because methods
     * are called on them without null checks; user, next_level and member_account may be absent.
     */
    public DistributionLevelBean(JSONObject data) {
        JSONObject userJSONObject = data.optJSONObject("user");
        if (userJSONObject != null) {
            avatarURL = userJSONObject.optString("user_headimg");
            username = userJSONObject.optString("user_name");
        }
        JSONObject promoterDetail = data.optJSONObject("promoter_detail");
        JSONObject promoterLevelInfo = promoterDetail.optJSONObject("promoter_level_info");
        levelName = promoterLevelInfo.optString("level_name");
        levelId = promoterLevelInfo.optString("level_id");
        JSONArray levelArray = data.optJSONArray("level");
        //判断是否已是最高等级
        JSONObject level = promoterDetail.optJSONObject("next_level");
        JSONObject nextLevel = null;
        String nextLevelId = null;
        // With no next_level object, nextLevelId stays null, so no next-level entry is searched
        // for and no requirements are built.
        if (level != null) {
            nextLevelId = level.optString("level_id");
        }
        if (nextLevelId != null && levelArray != null && levelArray.length() > 0) {
            for (int i = 0; i < levelArray.length(); i++) {
                JSONObject jsonObject = levelArray.optJSONObject(i);
                // A linear search by level_id; the first matching entry is used.
                if (nextLevelId.equals(jsonObject.optString("level_id"))) {
                    nextLevel = jsonObject;
                    break;
                }
            }
        }
        JSONObject memberAccount = data.optJSONObject("member_account");
        promoterDetail.optJSONObject("commision");
        // Requirements are built only below level id 4: for example, "3" parses to 3 and
        // qualifies, while "4" does not. An empty levelId is excluded before parsing.
        if (nextLevel != null && !StringUtil.isEmpty(levelId) && StringUtil.parseInt(levelId) < 4) {
            // optDouble gives NaN for a missing key, and NaN != 0 is true, so a missing threshold
            // still adds a requirement whose neededAmount is an empty string.
            if (nextLevel.optDouble("get_2") != 0) {
                DistributionConsumeBean consumeBean = new DistributionConsumeBean();
                if (memberAccount != null) {
                    // Without member_account, currentAmount stays null and getCurrentAmount falls
                    // back to "0.00".
                    consumeBean.currentAmount =(memberAccount.optString("brand_cunsum"));
                }
                consumeBean.neededAmount =(nextLevel.optString("get_2"));
                consumeBean.cost = DistributionCost.ZONE;
                consumeBeans.add(consumeBean);
            }
            if (nextLevel.optDouble("get_3") != 0) {
                DistributionConsumeBean consumeBean = new DistributionConsumeBean();
                consumeBean.cost = DistributionCost.PLATFORM;
                if (memberAccount != null) {
                    consumeBean.currentAmount =(memberAccount.optString("member_cunsum"));
                }
                consumeBean.neededAmount =(nextLevel.optString("get_3"));
                consumeBeans.add(consumeBean);
            }
            if (nextLevel.optDouble("get_4") != 0) {
                DistributionConsumeBean consumeBean = new DistributionConsumeBean();
                consumeBean.cost = DistributionCost.COMMISSION;
                if (memberAccount != null) {
                    consumeBean.currentAmount =(memberAccount.optString("commission_team"));
                }
                consumeBean.neededAmount =(nextLevel.optString("get_4"));
                consumeBeans.add(consumeBean);
            }
            // The next level's name is copied into every requirement, so each item can show its
            // target level without the enclosing bean.
            if (consumeBeans.size() > 0) {
                nextLevelName = level.optString("level_name");
                for (DistributionConsumeBean consumeBean : consumeBeans) {
                    consumeBean.nextLevelName = nextLevelName;
                }
            }
        }
        // Tiers are mapped by fixed position: index 1 is NORMAL, 2 is VIP and 3 is MANAGER, and
        // index 0 is not read here. A shorter array passes null to DistributionLevelRight, whose
        // constructor then throws.
        JSONObject normalLevel = levelArray.optJSONObject(1);
        levelRights.put(DistributionLevel.NORMAL, new DistributionLevelRight(DistributionLevel.NORMAL, normalLevel));
        JSONObject vipLevel = levelArray.optJSONObject(2);
        levelRights.put(DistributionLevel.VIP, new DistributionLevelRight(DistributionLevel.VIP, vipLevel));
        JSONObject managerLevel = levelArray.optJSONObject(3);
        levelRights.put(DistributionLevel.MANAGER, new DistributionLevelRight(DistributionLevel.MANAGER, managerLevel));
        applyBean = new MerchantApplyBean(promoterDetail);
    }

    /**
     * The constructor puts all three DistributionLevel values into levelRights, so get never
     * returns null here.
     */
    public CharSequence getCondition(DistributionLevel level) {
        return levelRights.get(level).getCondition();
    }

    public CharSequence getCommission(DistributionLevel level) {
        return levelRights.get(level).getCommission();
    }

    public CharSequence getReward(DistributionLevel level) {
        return levelRights.get(level).getReward();
    }

    /**
     * One upgrade requirement: the amount reached, the amount needed, the kind of cost and the
     * target level's name. As a non-static inner class, each instance keeps a reference to its
     * enclosing bean.
     */
    public class DistributionConsumeBean {
        private String currentAmount;
        public String neededAmount;
        public String nextLevelName;
        public DistributionCost cost;

        public String getCurrentAmount() {
            return StringUtil.isEmpty(currentAmount) ? "0.00" : currentAmount;
        }

        /**
         * The ratio is not capped: 150 of a needed 300 gives 0.5, and 600 of 300 gives 2.0. A
         * needed amount that parses to 0 returns 0 instead of dividing.
         */
        public float getProgress() {
            float needed = StringUtil.parseFloat(neededAmount);
            return needed == 0 ? 0 : StringUtil.parseFloat(currentAmount) / needed;
        }

        /**
         * Maps the cost kind to its Chinese label (personal zone spending, personal platform
         * spending, team commission); a null cost gives an empty string.
         */
        public String getCostName() {
            String name = "";
            if (cost != null) {
                switch (cost) {
                    case ZONE:
                        name = "个人专区消费";
                        break;
                    case PLATFORM:
                        name = "个人平台消费";
                        break;
                    case COMMISSION:
                        name = "团队佣金";
                        break;
                }
            }
            return name;
        }
    }
}
