// Stand-in for npwidget's NpSleepStateAreaView (not served): draws a night's sleep parts side by side,
// each as wide as its share of the night, in its colour, with the end texts under them. When parts can
// be clicked, a tapped part is marked, its text (from the callback) shown above it, and the callback told.
package npwidget.nopointer.sleepView.sleepStateAreaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

public class NpSleepStateAreaView extends View {

    public interface PartSelectCallback {
        void onSelect(int selectIndex, NpSleepEntry npSleepEntry);

        String drawText(NpSleepEntry npSleepEntry);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NpSleepStateAreaBean mBean;
    private PartSelectCallback mCallback;
    private int mSelected = -1;

    public NpSleepStateAreaView(Context context) {
        this(context, null);
    }

    public NpSleepStateAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPartSelectCallback(PartSelectCallback callback) {
        mCallback = callback;
    }

    public void setNpStateBean(NpSleepStateAreaBean bean) {
        mBean = bean;
        mSelected = -1;
    }

    /** The x where each part starts, and the end of the last, across the view's width. */
    private float[] edges(List<NpSleepEntry> parts) {
        float total = 0;
        for (NpSleepEntry e : parts) total += e.getDuration();
        float[] x = new float[parts.size() + 1];
        for (int i = 0; i < parts.size(); i++) {
            x[i + 1] = x[i] + (total > 0 ? getWidth() * parts.get(i).getDuration() / total : 0);
        }
        return x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBean == null) return;
        List<NpSleepEntry> parts = mBean.dataList;
        float text = mBean.leftRightTextSize, bottom = getHeight() - text * 1.4f, top = text * 1.4f;
        float[] x = edges(parts);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < parts.size(); i++) {
            float right = i < parts.size() - 1 ? x[i + 1] - mBean.clipLineWidth : x[i + 1];
            mPaint.setColor(parts.get(i).getColor());
            canvas.drawRect(x[i], top, Math.max(x[i], right), bottom, mPaint);
            if (i == mSelected) {
                mPaint.setColor(mBean.selectPartRectColor);
                canvas.drawRect(x[i], 0, x[i + 1], bottom, mPaint);
            }
        }
        mPaint.setTextSize(text);
        if (mSelected >= 0 && mCallback != null) {
            mPaint.setColor(mBean.leftTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCallback.drawText(parts.get(mSelected)), (x[mSelected] + x[mSelected + 1]) / 2, text, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(mBean.leftTextColor);
        canvas.drawText(mBean.leftText, 0, getHeight() - text * 0.3f, mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(mBean.rightTextColor);
        canvas.drawText(mBean.rightText, getWidth(), getHeight() - text * 0.3f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBean == null || !mBean.enableClickPart) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] x = edges(mBean.dataList);
            for (int i = 0; i < mBean.dataList.size(); i++) {
                if (event.getX() >= x[i] && event.getX() < x[i + 1]) {
                    mSelected = i;
                    if (mCallback != null) mCallback.onSelect(i, mBean.dataList.get(i));
                    invalidate();
                    break;
                }
            }
        }
        return true;
    }
}
