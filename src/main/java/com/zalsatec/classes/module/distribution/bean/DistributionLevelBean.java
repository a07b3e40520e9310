/*
 * Parses the distribution-level response into display data: the user's name and avatar, the
 * current level, progress entries toward the next level, the rights of three fixed levels, and the
 * bean used for the provider application. All parsing happens in the constructor. The getters at
 * the end delegate to the DistributionLevelRight stored for each level.
 */
package com.zalsatec.classes.module.distribution.bean;

import com.zalsatec.classes.genneral.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributionLevelBean {

    public String avatarURL;
    public String username;
    public String levelName;
    public String levelId;
    public String nextLevelName;

    /**
     * Non-static inner class built only by the enclosing constructor, which writes currentAmount
     * directly.
     */
    public class DistributionConsumeBean {
        private String currentAmount;

        public String getCurrentAmount() {
            // A missing or empty amount displays as "0.00".
            return StringUtil.isEmpty(currentAmount) ? "0.00" : currentAmount;
        }

        public String neededAmount;

        public DistributionCost cost;
        public String nextLevelName;

        public float getProgress () {
            // Progress is current divided by needed: current "50" and needed "200" give 0.25, and
            // 300 against 200 gives 1.5, since nothing caps it. A needed amount of 0 returns 0
            // instead of dividing.
            float need = StringUtil.parseFloat(neededAmount);
            if (need == 0){
                return 0;
            }
            return StringUtil.parseFloat(currentAmount) / need;
        }

        public String getCostName() {
            // A null cost yields an empty label.
            if (cost != null) {
                switch (cost) {
                    case ZONE:
                        return "个人专区消费";
                    case PLATFORM:
                        return "个人平台消费";
                    case COMMISSION:
                        return "团队佣金";
                }
            }
            return "";
        }
    }

    public List<DistributionConsumeBean> consumeBeans = new ArrayList<>();
    public Map<DistributionLevel, DistributionLevelRight> levelRights = new HashMap<>();

    public DistributionProviderApplyBean applyBean;

    public DistributionLevelBean(JSONObject jsonObject) {
        JSONObject user = jsonObject.optJSONObject("user");
        // The user block is optional; avatar and name stay null without it.
        if (user != null) {
            avatarURL = user.optString("user_headimg");
            username = user.optString("user_name");
        }
        JSONObject promoter = jsonObject.optJSONObject("promoter_detail");
        JSONObject promoterLevel = promoter.optJSONObject("promoter_level_info");
        levelName = promoterLevel.optString("level_name");
        levelId = promoterLevel.optString("level_id");

        JSONArray levelArray = jsonObject.optJSONArray("level");
        String next_level = null;
        // The next level's id comes from promoter_detail.next_level and is matched by string
        // against each level_id in the level array. The first match wins, and nextLevel stays null
        // if none matches.
        JSONObject nextLeveObj = promoter.optJSONObject("next_level");
        if (nextLeveObj != null) {
            next_level = nextLeveObj.optString("level_id");
        }
        JSONObject nextLevel = null;
        if (next_level != null && levelArray != null && levelArray.length() > 0) {
            for (int i = 0; i < levelArray.length(); i++) {
                JSONObject l = levelArray.optJSONObject(i);
                if (next_level.equals(l.optString("level_id"))) {
                    nextLevel = l;
                    break;
                }
            }
        }
        JSONObject account = jsonObject.optJSONObject("member_account");
        JSONObject commision = promoter.optJSONObject("commision");
        // Progress entries are built only when the next level was found and the current level id
        // parses below 4. For example, level "4" gets an empty list, which makes the level screen
        // hide its cost panels.
        if (nextLevel != null && !StringUtil.isEmpty(levelId) && StringUtil.parseInt(levelId) < 4 ) {
            // Entries are added in the fixed order ZONE (get_2, brand_cunsum), PLATFORM (get_3,
            // member_cunsum), COMMISSION (get_4, commission_team), each only when its requirement
            // is non-zero. With get_2 = 0, get_3 = 500 and get_4 = 1000, the list is PLATFORM then
            // COMMISSION.
            if (nextLevel.optDouble("get_2") != 0) {
                DistributionConsumeBean Zone = new DistributionConsumeBean();
                if (account != null) {
                    Zone.currentAmount = account.optString("brand_cunsum");
                }
                Zone.neededAmount = nextLevel.optString("get_2");
                Zone.cost = DistributionCost.ZONE;
                consumeBeans.add(Zone);
            }
            if (nextLevel.optDouble("get_3") != 0) {
                DistributionConsumeBean Plateform = new DistributionConsumeBean();
                Plateform.cost = DistributionCost.PLATFORM;
                if (account != null) {
                    Plateform.currentAmount = account.optString("member_cunsum");
                }
                Plateform.neededAmount = nextLevel.optString("get_3");
                consumeBeans.add(Plateform);
            }
            if (nextLevel.optDouble("get_4") != 0) {
                DistributionConsumeBean Team = new DistributionConsumeBean();
                Team.cost = DistributionCost.COMMISSION;
                if (account != null) {
                    Team.currentAmount = account.optString("commission_team");
                }
                Team.neededAmount = nextLevel.optString("get_4");
                consumeBeans.add(Team);
            }

            if (consumeBeans.size() >  0) {
                // The name comes from the next_level object, not the matched array entry, and is
                // copied into each entry only when at least one entry exists.
                nextLevelName = nextLeveObj.optString("level_name");
                for (DistributionConsumeBean bean : consumeBeans) {
                    bean.nextLevelName = nextLevelName;
                }
            }
        }

        // Level rights come from fixed array positions: index 1 is NORMAL, 2 is VIP and 3 is
        // MANAGER; index 0 is not read here.
        JSONObject NormalRight = levelArray.optJSONObject(1);
        levelRights.put(DistributionLevel.NORMAL, new DistributionLevelRight(DistributionLevel.NORMAL, NormalRight));

        JSONObject VIPRight = levelArray.optJSONObject(2);
        levelRights.put(DistributionLevel.VIP, new DistributionLevelRight(DistributionLevel.VIP, VIPRight));

        JSONObject ManagerRight = levelArray.optJSONObject(3);
        levelRights.put(DistributionLevel.MANAGER, new DistributionLevelRight(DistributionLevel.MANAGER, ManagerRight));

        // The application bean is built from promoter_detail, and the level screen forwards it to
        // the provider form.
        applyBean = new DistributionProviderApplyBean(promoter);
    }

    public CharSequence getCondition(DistributionLevel level) {
        // The constructor puts all three levels into levelRights, so a lookup by any
        // DistributionLevel constant finds an entry.
        return levelRights.get(level).getCondition();
    }

    public CharSequence getCommission(DistributionLevel level) {
        return levelRights.get(level).getCommission();
    }

    public CharSequence getReward(DistributionLevel level) {
        return levelRights.get(level).getReward();
    }
}
