// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView): one wheel per
// list, each showing its items; confirming reports the index chosen on each wheel.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final List<NumberPicker> pickers = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /**
     * Both lists are flat and give independent wheels here, unlike the library, where the second
     * argument holds one list per item of the first, linking the wheels.
     */
    public void setPicker(List<T> options1Items, List<T> options2Items) {
        setNPicker(options1Items, options2Items, null);
    }

    /** The lists are independent of each other; a null list gives no wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        pickers.clear();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == null || lists[i].isEmpty()) {
                continue;
            }
            String[] values = new String[lists[i].size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = String.valueOf(lists[i].get(j));
            }
            pickers.add(addWheel(values, options.selectOptions[i], options.labels[i]));
        }
    }

    @Override
    protected void onSubmit(View v) {
        int[] chosen = new int[3];
        for (int i = 0; i < pickers.size(); i++) {
            chosen[i] = pickers.get(i).getValue();
        }
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
        }
    }
}
