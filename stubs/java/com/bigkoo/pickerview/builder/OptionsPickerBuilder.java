// Stand-in for OptionsPickerBuilder (com.bigkoo.pickerview, Android-PickerView), which no
// registry serves: builds an OptionsPickerView with a title, a text size and the positions
// selected at first. The wheel's looks (divider, centre colour, cycling) have no wheel to style
// here.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int textSizeContent = 18;
    public int option1;
    public int option2;
    public int option3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        this.textContentTitle = textContentTitle;
        return this;
    }

    /** Text size of the options, in sp. */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    /** Positions selected when the picker opens. */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        // Only option1 is shown when the picker opens, because this stub lists one column; option2
        // and option3 are just handed back to the listener.
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
