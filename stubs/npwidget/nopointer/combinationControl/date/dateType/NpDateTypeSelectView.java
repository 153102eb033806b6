// Stand-in for npwidget's NpDateTypeSelectView (not served): a row of four tabs, day, week, month and
// year, with a line between each two; a tap marks the tab and tells the callback. The month and year
// tabs and the lines carry the ids the screens look up.
package npwidget.nopointer.combinationControl.date.dateType;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdeno.lefun.R;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateTypeSelectView extends LinearLayout {
    private static final int[] TAB_IDS = {View.NO_ID, View.NO_ID, R.id.date_type_month, R.id.date_type_year};
    private static final int[] LINE_IDS = {R.id.date_type_day_line, R.id.date_type_week_line, R.id.date_type_month_line};
    private final TextView[] mTabs = new TextView[4];
    private NpDateTypeSelectCallback mCallback;

    public NpDateTypeSelectView(Context context) {
        this(context, null);
    }

    public NpDateTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setId(TAB_IDS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(v -> select(index));
            mTabs[i] = tab;
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (i < 3) {
                View line = new View(context);
                line.setId(LINE_IDS[i]);
                line.setBackgroundColor(Color.LTGRAY);
                addView(line, new LayoutParams(Math.max(1, pad / 8), LayoutParams.MATCH_PARENT));
            }
        }
        mark(0);
    }

    public void setDayWeekMonthYearText(String[] texts) {
        for (int i = 0; i < 4 && i < texts.length; i++) mTabs[i].setText(texts[i]);
    }

    public void setDateTypeSelectCallback(NpDateTypeSelectCallback callback) {
        mCallback = callback;
    }

    private void select(int index) {
        mark(index);
        if (mCallback != null) mCallback.onSelect(NpDateType.values()[index]);
    }

    private void mark(int index) {
        for (int i = 0; i < 4; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(i == index ? Color.WHITE : Color.GRAY);
            mTabs[i].setBackgroundColor(i == index ? 0xff5abfff : Color.TRANSPARENT);
        }
    }
}
