// Stand-in for npwidget's NpDateTypeSelectCallback (not served): told the range the user picks.
package npwidget.nopointer.combinationControl.date.dateType;

import npwidget.nopointer.combinationControl.date.NpDateType;

public interface NpDateTypeSelectCallback {
    void onSelect(NpDateType dateType);
}
