/*
 * Derives a promoter's provider application state and contact details from promoter_detail, and
 * moves them between Android components as a Parcelable. The JSON constructor picks applyStatus
 * from the promoter level and the service flag. The Parcel constructor must read fields in the
 * order writeToParcel writes them: status, mobile, shop name, then id.
 */
package com.zalsatec.module.merchant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MerchantApplyBean implements Parcelable {
    /**
     * Stays 2, the same value as DistributionProviderApplyStatus.OTHER, when neither rule in the
     * JSON constructor matches.
     */
    public int applyStatus = 2;
    public String mobile;
    public String shopName;
    public String id;

    protected MerchantApplyBean(Parcel in) {
        applyStatus = in.readInt();
        mobile = in.readString();
        shopName = in.readString();
        id = in.readString();
    }

    public MerchantApplyBean(JSONObject promoterDetail) {
        // optInt gives 0 for missing keys, so an empty promoter_detail leaves the status at 2.
        int promoterLevel = promoterDetail.optInt("promoter_level");
        int isService = promoterDetail.optInt("is_service");
        mobile = promoterDetail.optString("contact_tel");
        shopName = promoterDetail.optString("promoter_shop_name");
        id = promoterDetail.optString("promoter_id");
        // level 5 is a confirmed provider; otherwise an application may be under review
        if (promoterLevel == 5) {
            applyStatus = 0;
        } else if (isService == 1) {
            applyStatus = 1;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(applyStatus);
        dest.writeString(mobile);
        dest.writeString(shopName);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances through the Parcel constructor.
     */
    public static final Creator<MerchantApplyBean> CREATOR = new Creator<MerchantApplyBean>() {
        @Override
        public MerchantApplyBean createFromParcel(Parcel in) {
            return new MerchantApplyBean(in);
        }

        @Override
        public MerchantApplyBean[] newArray(int size) {
            return new MerchantApplyBean[size];
        }
    };
}
