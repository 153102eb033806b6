// Stand-in for npwidget's NpSleepStateAreaBean (not served): what NpSleepStateAreaView draws: the sleep
// parts, the texts at both ends under them, and how a tapped part is marked.
package npwidget.nopointer.sleepView.sleepStateAreaView;

import java.util.ArrayList;
import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

public class NpSleepStateAreaBean {

    /** ALL_HEIGHT: every part fills the view's height. */
    public enum StateAreaType {ALL_HEIGHT}

    StateAreaType stateAreaType = StateAreaType.ALL_HEIGHT;
    int selectPartRectColor = 0x80000000;
    List<NpSleepEntry> dataList = new ArrayList<>();
    int leftTextColor, rightTextColor;
    String leftText = "", rightText = "";
    float clipLineWidth;
    boolean enableClickPart;
    float leftRightTextSize = 24f;

    public void setStateAreaType(StateAreaType stateAreaType) {
        this.stateAreaType = stateAreaType;
    }

    public void setSelectPartRectColor(int color) {
        selectPartRectColor = color;
    }

    public void setDataList(List<NpSleepEntry> dataList) {
        this.dataList = dataList;
    }

    public void setLeftTextColor(int color) {
        leftTextColor = color;
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
    }

    public void setLeftText(String text) {
        leftText = text;
    }

    public void setRightText(String text) {
        rightText = text;
    }

    /** The gap between two parts, px. */
    public void setClipLineWidth(float width) {
        clipLineWidth = width;
    }

    public void setEnableClickPart(boolean enable) {
        enableClickPart = enable;
    }

    /** The size of the end texts, px. */
    public void setLeftRightTextSize(float size) {
        leftRightTextSize = size;
    }
}
