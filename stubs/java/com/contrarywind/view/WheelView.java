// Stand-in for WheelView (com.contrarywind.view, the wheel under Android-PickerView), which no
// registry serves. The app only names its DividerType; the pickers here show no wheel.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
