/*
 * Builds its whole view in the constructor, so the wheels exist before the caller fills them
 * through setItem1Data, setItem2Data and setItem3Data. Each setter turns the beans into a list of
 * names in the same order, so a wheel index is also an index into the list the caller passed. The
 * caller keeps those lists to map item1Changed, item2Changed and itemSelected back to beans. Only
 * the province and city wheels report changes; the district wheel is read only when complete is
 * pressed.
 */
package com.zalsatec.classes.genneral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.classes.genneral.listener.OnItemSelectedListener;
import com.zalsatec.classes.genneral.listener.WheelAdapter;
import com.zalsatec.classes.genneral.utils.ScreenUtils;
import com.zalsatec.classes.genneral.view.WheelView;
import com.zalsatec.module.me.bean.CityBean;
import com.zalsatec.module.me.bean.DistrictBean;
import com.zalsatec.module.me.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with three wheels for province, city and district. The caller loads the lists:
 * turning the province or city wheel is reported through OnWheelChangedListener so the next
 * column can be reloaded, and the complete button reports the three selected indexes.
 */
public class AddressDialog extends Dialog {

    private WheelView wv_province;
    private WheelView wv_city;
    private WheelView wv_district;

    /**
     * Both listeners may stay unset. Every call site checks for null, so the dialog still works as
     * a plain picker.
     */
    private OnWheelChangedListener onWheelChangedListener;
    private OnCompleteClickListener onCompleteClickListener;

    public AddressDialog(@NonNull Context context) {
        super(context, R.style.user_define_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout's own root parameters are not applied; the
        // match-parent by wrap-content parameters given to setContentView take their place.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_address, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wv_province = (WheelView) view.findViewById(R.id.wv_province);
        wv_city = (WheelView) view.findViewById(R.id.wv_city);
        wv_district = (WheelView) view.findViewById(R.id.wv_district);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete);

        wv_province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onWheelChangedListener != null) {
                    // Reported so the caller can reload the city column with setItem2Data for the
                    // province at index.
                    onWheelChangedListener.item1Changed(index);
                }
            }
        });
        wv_city.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (onWheelChangedListener != null) {
                    // Reported so the caller can reload the district column with setItem3Data.
                    onWheelChangedListener.item2Changed(index);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes are read from the wheels at the moment of the press. The dialog
                // closes after reporting, whether or not a listener is set.
                if (onCompleteClickListener != null) {
                    onCompleteClickListener.itemSelected(wv_province.getCurrentItem(),
                            wv_city.getCurrentItem(), wv_district.getCurrentItem());
                }
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        // Without a window the sizing below is skipped, and the dialog keeps its theme's width and
        // position.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width and bottom gravity make the dialog a sheet across the foot of the
        // screen.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * New provinces; the wheel goes back to the first one.
     */
    public void setItem1Data(List<ProvinceBean> items) {
        // The names keep the order of items, so wheel index i is items.get(i). An empty list gives
        // an empty wheel.
        List<String> names = new ArrayList<>();
        for (ProvinceBean bean : items) {
            names.add(bean.getProvince_name());
        }
        wv_province.setAdapter(new NameWheelAdapter(names));
    }

    /**
     * New cities for the selected province; the wheel goes back to the first one.
     */
    public void setItem2Data(List<CityBean> items) {
        List<String> names = new ArrayList<>();
        for (CityBean bean : items) {
            names.add(bean.getCity_name());
        }
        wv_city.setAdapter(new NameWheelAdapter(names));
    }

    /**
     * New districts for the selected city; the wheel goes back to the first one.
     */
    public void setItem3Data(List<DistrictBean> items) {
        List<String> names = new ArrayList<>();
        for (DistrictBean bean : items) {
            names.add(bean.getDistrict_name());
        }
        wv_district.setAdapter(new NameWheelAdapter(names));
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    public void setOnCompleteClickListener(OnCompleteClickListener onCompleteClickListener) {
        this.onCompleteClickListener = onCompleteClickListener;
    }

    public interface OnWheelChangedListener {
        /** The province wheel stopped on index i. */
        void item1Changed(int i);

        /** The city wheel stopped on index i. */
        void item2Changed(int i);
    }

    public interface OnCompleteClickListener {
        /** Indexes of the province, city and district shown when complete was pressed. */
        void itemSelected(int i, int j, int k);
    }

    private static class NameWheelAdapter implements WheelAdapter<String> {
        /**
         * Each setter hands in a new list built for this adapter alone.
         */
        private final List<String> names;

        NameWheelAdapter(List<String> names) {
            this.names = names;
        }

        @Override
        public int getItemsCount() {
            return names.size();
        }

        @Override
        public String getItem(int index) {
            // Any index outside the list, including on an empty list, gives an empty name instead
            // of an exception.
            return index >= 0 && index < names.size() ? names.get(index) : "";
        }

        @Override
        public int indexOf(String s) {
            // Gives -1 for a missing name, and the first index when two items share a name.
            return names.indexOf(s);
        }
    }
}
