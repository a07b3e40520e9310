// Stand-in for IPickerViewData (com.contrarywind.interfaces, Android-PickerView), which no
// registry serves: an option object gives the text the picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
