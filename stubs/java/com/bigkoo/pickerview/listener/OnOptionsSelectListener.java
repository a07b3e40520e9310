// Stand-in for OnOptionsSelectListener (com.bigkoo.pickerview, Android-PickerView), which no
// registry serves: told the selected position of each column when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
