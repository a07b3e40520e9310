// Stand-in for OptionsPickerView (com.bigkoo.pickerview, Android-PickerView), which no registry
// serves. It holds one list of options; show() opens a Dialog with 取消 / title / 确定 on top and
// the options as radio buttons in place of the wheel. 确定 tells the listener the selected
// positions and closes the picker; 取消 only closes it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mPickerOptions;
    private List<T> mOptions1Items;
    private int option1;
    private int option2;
    private int option3;
    private Dialog mDialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mPickerOptions = builder;
        option1 = builder.option1;
        option2 = builder.option2;
        option3 = builder.option3;
    }

    public void setPicker(List<T> optionsItems) {
        mOptions1Items = optionsItems;
    }

    public void show() {
        // Each show builds a new dialog from the list set at that moment, unlike the library,
        // whose picker view is built once in its constructor.
        final Dialog dialog = new Dialog(mPickerOptions.context);
        LinearLayout root = new LinearLayout(mPickerOptions.context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(mPickerOptions.context);
        TextView cancel = new TextView(mPickerOptions.context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topBar.addView(cancel);
        TextView title = new TextView(mPickerOptions.context);
        title.setText(mPickerOptions.textContentTitle);
        title.setGravity(Gravity.CENTER);
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = new TextView(mPickerOptions.context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        topBar.addView(submit);
        root.addView(topBar);

        RadioGroup group = new RadioGroup(mPickerOptions.context);
        if (mOptions1Items != null) {
            for (int i = 0; i < mOptions1Items.size(); i++) {
                RadioButton button = new RadioButton(mPickerOptions.context);
                button.setText(getText(mOptions1Items.get(i)));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                final int position = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row moves only option1; option2 and option3 keep the builder's
                        // values, whereas the library's wheels track each column.
                        option1 = position;
                    }
                });
                group.addView(button);
                button.setChecked(i == option1);
            }
        }
        ScrollView scroll = new ScrollView(mPickerOptions.context);
        scroll.addView(group);
        root.addView(scroll);

        dialog.setContentView(root);
        mDialog = dialog;
        dialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, option3, v);
        }
    }

    /** An option shows its picker text when it has one, else its toString(). */
    private static String getText(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
