/*
 * Holds a user's provider-application state, mobile, shop name and id. It is built either from a
 * user-info JSON object or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, or values land in the wrong fields.
 */
package com.zalsatec.classes.module.distribution.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DistributionProviderApplyBean implements Parcelable {

    public static final Creator<DistributionProviderApplyBean> CREATOR = new Creator<DistributionProviderApplyBean>() {
        @Override
        public DistributionProviderApplyBean createFromParcel(Parcel source) {
            return new DistributionProviderApplyBean(source);
        }

        @Override
        public DistributionProviderApplyBean[] newArray(int size) {
            return new DistributionProviderApplyBean[size];
        }
    };

    public int applyStatus = DistributionProviderApplyStatus.OTHER;//申请状态
    public String mobile;
    public String shopName;
    public String id;

    /**
     * The read order here mirrors writeToParcel: applyStatus, mobile, shopName, id.
     */
    protected DistributionProviderApplyBean(Parcel in) {
        this.applyStatus = in.readInt();
        this.mobile = in.readString();
        this.shopName = in.readString();
        this.id = in.readString();
    }

    public DistributionProviderApplyBean(JSONObject userInfoObj) {
        int level = userInfoObj.optInt("promoter_level");
        int isService = userInfoObj.optInt("is_service");

        mobile = userInfoObj.optString("contact_tel");
        shopName = userInfoObj.optString("promoter_shop_name");
        id = userInfoObj.optString("promoter_id");

        // Level 5 takes priority, so it yields SUCCESS even when is_service is 1. Otherwise
        // is_service 1 yields REVIEWING. Any other combination keeps the field's default, OTHER.
        if (level == 5) {
            applyStatus = DistributionProviderApplyStatus.SUCCESS;
        } else if (isService == 1) {
            applyStatus = DistributionProviderApplyStatus.REVIEWING;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.applyStatus);
        dest.writeString(this.mobile);
        dest.writeString(this.shopName);
        dest.writeString(this.id);
    }
}
