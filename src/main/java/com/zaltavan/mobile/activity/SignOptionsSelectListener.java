/*
 * Applies a picker choice. The first column picks a title from optionTitles and the second picks
 * an entry from that title's list in optionItems; the third column is ignored.
 */
package com.zaltavan.mobile.activity;

import com.bigkoo.pickerview.OptionsPickerView;

class SignOptionsSelectListener implements OptionsPickerView.OnOptionsSelectListener {

    final SignSettingActivity activity;

    SignOptionsSelectListener(SignSettingActivity o) {
        activity = o;
    }


    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        String tx = activity.optionTitles.get(options1) + activity.optionItems.get(options1).get(option2);
        if (activity.valueText != null) {
            // The choice is shown as title:item (title A with item y gives A:y) and saved; nothing
            // is shown or saved while valueText is null.
            activity.valueText.setText(activity.optionTitles.get(options1) + ":" + activity.optionItems.get(options1).get(option2));
            activity.saveOption(activity.optionTitles.get(options1), activity.optionItems.get(options1).get(option2));
        }
    }
}
