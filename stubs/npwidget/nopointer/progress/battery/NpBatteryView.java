// Stand-in for npwidget's NpBatteryView (not served): a battery outline filled to its level (0-100),
// in the low colour at 20 and under; show type 1 writes the level in it.
package npwidget.nopointer.progress.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NpBatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShowType;
    private int mValue;
    private int mLowColor = Color.RED;
    private float mRadius;

    public NpBatteryView(Context context) {
        this(context, null);
    }

    public NpBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowType(int type) {
        mShowType = type;
    }

    public void setBatteryValue(int value) {
        mValue = Math.max(0, Math.min(100, value));
    }

    public void setLowBatteryColor(int color) {
        mLowColor = color;
    }

    /** The corner radius of the outline, px. */
    public void setBatteryBorderRadius(float radius) {
        mRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density, w = getWidth(), h = getHeight();
        float cap = Math.max(2 * dp, w / 12);
        RectF body = new RectF(dp, dp, w - cap - dp, h - dp);
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w - cap, h * 0.3f, w, h * 0.7f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp);
        canvas.drawRoundRect(body, mRadius, mRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mValue <= 20 ? mLowColor : Color.GRAY);
        body.inset(2 * dp, 2 * dp);
        body.right = body.left + body.width() * mValue / 100f;
        canvas.drawRect(body, mPaint);
        if (mShowType == 1) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(h / 2);
            canvas.drawText(mValue + "%", (w - cap) / 2, h * 0.67f, mPaint);
        }
    }
}
