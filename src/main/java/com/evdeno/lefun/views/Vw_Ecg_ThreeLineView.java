/*
 * Draws a horizontal bar split into three equal coloured segments, with fixed captions under it
 * and a downward triangle marker above it. The marker steps from 0 up to a score set through
 * setSorce. onMeasure derives the bar geometry from the measured size. Each onDraw paints the bar,
 * places the marker from the step counter mPaintTimes, and, while the counter is below the score,
 * raises it by one and calls postInvalidate; this chain of redraws animates the marker. index_one,
 * index_two and index_three are the step counts at which the marker leaves the first, second and
 * third segment.
 */
package com.evdeno.lefun.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evdeno.lefun.R;

public class Vw_Ecg_ThreeLineView extends View {
    private static final String TAG = "Vw_Ecg_ThreeLineView";
    //沿X轴的距离
    protected float startX;
    /**
     * Usable bar width: the measured width minus mMargin, with half of the margin left on each
     * side.
     */
    protected float mWidthX;
    protected float mHeightY;

    private Paint mPaint;
    private RectF rect;


    private int color_one;
    private int color_two;
    private int color_three;

    /**
     * Bar thickness in pixels; it also sets how far the captions sit below the bar and the score
     * text above the marker.
     */
    private int lineheight;


    /**
     * Segment limits in score steps; onDraw relies on index_one < index_two < index_three, and a
     * step above index_three matches no branch, so no marker is drawn for it.
     */
    private int index_one;
    private int index_two;
    private int index_three;

    /**
     * Width of one segment, which is a third of mWidthX.
     */
    private float mright;
    private float mtop;
    private float mbottom;

    private String txt_up;
    private String txt_one;
    private String txt_two;
    private String txt_three;

    private int txt_color;
    private int txt_sizeb;

    private int txt_up_size;
    private int txt_up_color;
    private int txt_size_sorce;

    private int txt_color_sorce;

    private float textWidth;

    /**
     * Horizontal margin, replaced in initAttributes by the styled value or a default of 30.
     */
    private int mMargin = 20;

    private Paint txtPaint;
    /**
     * Target step count; 0 until setSorce receives a value from 1 to 100.
     */
    private int socre = 0;

    //三角箭头的坐标
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private float x3;
    private float y3;

    private Path path;
    //箭头宽度
    private int mTriangleLength = dip2px(10);
    //三角形的高度
    private int mTriangleHeight = dip2px(5);

    public Vw_Ecg_ThreeLineView(Context context) {
        this(context, null);
    }

    public Vw_Ecg_ThreeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Vw_Ecg_ThreeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);


        mPaint = new Paint();
        mPaint.setColor(color_one);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        rect = new RectF();

        path = new Path();


        txtPaint = new Paint();


        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setStrokeWidth(1);
        txtPaint.setAntiAlias(true);
        txtPaint.setTextAlign(Paint.Align.CENTER);
        txtPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }

    /**
     * ★★★★★初始化自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        // Attributes are read by their position in the LineView styleable array, and each has a
        // fallback default; color_two reads position 2 and color_three position 1.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineView, 0, 0);
        try {
            color_one = typedArray.getColor(0, Color.parseColor("#fc484b"));
            color_two = typedArray.getColor(2, Color.parseColor("#fca659"));
            color_three = typedArray.getColor(1, Color.parseColor("#23d5b1"));
            lineheight = typedArray.getDimensionPixelSize(6, 10);

            index_one = typedArray.getInteger(3, 50);
            index_two = typedArray.getInteger(5, 50);
            index_three = typedArray.getInteger(4, 50);


            txt_color = typedArray.getColor(8, Color.parseColor("#666666"));
            txt_sizeb = typedArray.getDimensionPixelSize(12, 36);

            txt_size_sorce = typedArray.getDimensionPixelSize(11, 94);
            txt_color_sorce = typedArray.getColor(9, Color.parseColor("#666666"));

            txt_up_size = typedArray.getDimensionPixelSize(17, 34);
            txt_up_color = typedArray.getColor(16, Color.parseColor("#999999"));
            mMargin = typedArray.getDimensionPixelSize(7, 30);

            txt_one = "一般";
            txt_two = "很好";
            txt_three = "优秀";
            txt_up = "";


        } finally {
            // The TypedArray is recycled even if a read throws, as obtainStyledAttributes
            // requires.
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Example: width 1000 and mMargin 30 give mWidthX 970, startX 15 and mright ≈ 323.3.
        this.mWidthX = width - mMargin;
        this.mHeightY = height;

        // Integer division: an odd margin such as 31 gives startX 15.
        this.startX = mMargin / 2;

        // On the first measure, the marker starts at the left end of the bar and the flag is
        // cleared; setSorce sets the flag again.
        if (mIsFirstLoad) {
            baseStartX = startX;
        }
        mIsFirstLoad = false;

        // Centres the bar vertically: a height of 200 and lineheight 10 give mtop 95 and mbottom
        // 105.
        this.mtop = ((mHeightY - lineheight) / 2);

        this.mright = (mWidthX / 3);

        this.mbottom = ((mHeightY + lineheight) / 2);


    }

    /**
     * Current marker step; it is reset to 0 on the first draw after setSorce and raised by one per
     * frame until it reaches socre.
     */
    private int mPaintTimes = 0;

    /**
     * Pixels per step within the current segment; it is set inside the branches below, so the
     * position computed at the top of onDraw uses the value stored by the previous frame.
     */
    private float moveOffset = 0;

    private float baseStartX;

    private boolean mIsFirstLoad = true;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsFirstLoad) {
            baseStartX = startX;

            mPaintTimes = 0;
        } else {
            // Marker x is the segment's left edge plus the steps taken inside that segment times
            // moveOffset; for example, with mright 300 and index_one 50, step 20 gives startX + 20
            // × 6 = startX + 120.
            if (mPaintTimes <= index_one) {
                baseStartX = startX + mPaintTimes * moveOffset;

            } else if (mPaintTimes > index_one && mPaintTimes <= index_two) {
                baseStartX = startX + mright + (mPaintTimes - index_one) * moveOffset;

            } else if (mPaintTimes > index_two && mPaintTimes <= index_three) {
                baseStartX = startX + 2 * mright + (mPaintTimes - index_two) * moveOffset;

            }
        }
        mIsFirstLoad = false;

        mPaint.setColor(color_one);
        // The third rectangle ends at startX + mWidthX, which is the same point as startX + 3 ×
        // mright.
        rect.set(startX, mtop, mright + startX, mbottom);
        canvas.drawRect(rect, mPaint);

        mPaint.setColor(color_two);
        rect.set(startX + mright, mtop, startX + mright * 2, mbottom);
        canvas.drawRect(rect, mPaint);

        mPaint.setColor(color_three);
        rect.set(startX + mright * 2, mtop, startX + mWidthX, mbottom);
        canvas.drawRect(rect, mPaint);


        txtPaint.setColor(txt_color);
        txtPaint.setTextSize(txt_sizeb);
        // Boundary labels go under the segment edges and the three captions under the segment
        // centres; txtPaint is centre-aligned, so each x is the middle of its text.
        canvas.drawText("0",startX+0,mbottom+lineheight*2,txtPaint);
        canvas.drawText("50",startX+mright,mbottom+lineheight*2,txtPaint);
        canvas.drawText("80",startX+mright*2,mbottom+lineheight*2,txtPaint);
        canvas.drawText("100",startX+mright*3,mbottom+lineheight*2,txtPaint);

        canvas.drawText(txt_one, startX + mright / 2, mbottom + lineheight * 2, txtPaint);
        canvas.drawText(txt_two, startX + mright + mright / 2, mbottom + lineheight * 2, txtPaint);
        canvas.drawText(txt_three, startX + mright * 2 + mright / 2, mbottom + lineheight * 2, txtPaint);


        //绘制三角箭头
        x1 = (float) baseStartX + mTriangleLength / 2;
        y1 = (float) mtop - mTriangleHeight;
        x2 = (float) baseStartX;
        y2 = (float) mtop;
        x3 = (float) baseStartX - mTriangleLength / 2;
        y3 = (float) mtop - mTriangleHeight;
        path.reset();
        path.moveTo(x1, y1);// 此点为多边形的起点
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close(); // 使这些点构成封闭的多边形


        if (mPaintTimes <= index_one) {

            mPaint.setColor(color_one);
            // Spreads the segment width over its steps, for example 300 / 50 = 6 px per step.
            moveOffset = mright / index_one;
            canvas.drawPath(path, mPaint);

            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText("" + mPaintTimes);
            // The current step is drawn centred over the marker tip, and txt_up is drawn
            // two-thirds of that text's width to the right of it.
            canvas.drawText("" + mPaintTimes, x2, mtop - mTriangleHeight - lineheight / 2, txtPaint);

            mPaint.setColor(txt_up_color);
            mPaint.setTextSize(txt_up_size);
            canvas.drawText(txt_up, x2 + (textWidth / 3) * 2, mtop - mTriangleHeight - lineheight / 2, mPaint);

            if (mPaintTimes < socre) {
                baseStartX = startX + mPaintTimes * moveOffset;
            }

        } else if (mPaintTimes > index_one && mPaintTimes <= index_two) {

            mPaint.setColor(color_two);
            moveOffset = mright / (index_two - index_one);
            canvas.drawPath(path, mPaint);

            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText("" + mPaintTimes);
            canvas.drawText("" + mPaintTimes, x2, mtop - mTriangleHeight - lineheight / 2, txtPaint);

            mPaint.setColor(txt_up_color);
            mPaint.setTextSize(txt_up_size);
            canvas.drawText(txt_up, x2 + (textWidth / 3) * 2, mtop - mTriangleHeight - lineheight / 2, mPaint);


            if (mPaintTimes < socre) {
                baseStartX = startX + mright + (mPaintTimes - index_one) * moveOffset;
            }

        } else if (mPaintTimes > index_two && mPaintTimes <= index_three) {

            mPaint.setColor(color_three);
            moveOffset = mright / (index_three - index_two);
            canvas.drawPath(path, mPaint);

            txtPaint.setColor(txt_color_sorce);
            txtPaint.setTextSize(txt_size_sorce);
            textWidth = txtPaint.measureText("" + mPaintTimes);
            canvas.drawText("" + mPaintTimes, x2, mtop - mTriangleHeight - lineheight / 2, txtPaint);

            mPaint.setColor(txt_up_color);
            mPaint.setTextSize(txt_up_size);
            canvas.drawText(txt_up, x2 + (textWidth / 3) * 2, mtop - mTriangleHeight - lineheight / 2, mPaint);


            if (mPaintTimes < socre) {
                baseStartX = startX + 2 * mright + (mPaintTimes - index_two) * moveOffset;
            }
        }


        // Drives the animation: each frame schedules the next one until mPaintTimes equals socre,
        // so the last frame shows the score itself.
        if (mPaintTimes < socre) {
            mPaintTimes++;
            postInvalidate();

        }

    }


    /**
     * Only scores from 1 to 100 are accepted; anything else, including 0, leaves the view
     * unchanged. Setting the flag makes the next draw restart the marker at step 0.
     */
    public synchronized void setSorce(int msorce) {
        if (msorce > 0 && msorce <= 100) {
            mIsFirstLoad = true;
            socre = msorce;

            postInvalidate();
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 so that the cast rounds to the nearest pixel;
     * at density 3, 10 dp → 30.5 → 30.
     */
    public int dip2px(float dipValue) {

        Context mContext = getContext();

        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Uses the same display density and rounding as dip2px.
     */
    public int sp2px(float spValue) {
        Context mContext = getContext();
        float fontScale = mContext.getResources().getDisplayMetrics().density;
        return (int) (spValue * fontScale + 0.5f);
    }

}
