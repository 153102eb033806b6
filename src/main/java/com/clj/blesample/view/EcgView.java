/*
 * Draws, in one onDraw pass, the same fixed-pitch grid as EcgGrid with a polyline of the values
 * from setLineValues over it. drawGird lays the 10.24 px grid. drawBrokenLine tracks the smallest
 * and largest values seen, derives a vertical scale from them and steps 5 px right per sample.
 * setLineValues must be called before the first draw, because linedata.length is read without a
 * null check. The min and max persist across draws, so the range only widens and the scale can
 * only shrink.
 */
package com.clj.blesample.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class EcgView extends View{

    private static final String TAG = "Electrocardiogram";

    private int firstPointX;//第一点的x坐标
    double[] linedata;
    private int verticalBigGirdNum;//竖线（y轴，纵向）上大格子的数量
    private int horizontalBigGirdNum;//横线（x轴，横向）上大格子的数量
    private int width;//控件宽度
    private int height;//控件高度
    private int widthOfSmallGird;//每个小格子的宽度
    private int xori = 0;
    /**
     * Starts at 0 like maxValueLine, so the tracked range always contains 0.
     */
    private double minValueLine;
    private double maxValueLine = 0.0;   // 最大值 初始设置为0
    private double number = 1;


    public Paint mPaint;
    private int mGridColor = Color.parseColor("#f7aaad");
    private int mSGridColor = Color.parseColor("#ffd3ce");
    private int SAMPLINGRATE_256 = 256;
    private int offsetBS = 1;  // 增益
    private int DEFAULT_RECT = 25;


    private int lableCountY = 50;//y轴刻度线数
    private int intervalY = 3;//y轴刻度线间隔
    private int paddingDown = 5;//表格底部空出的度数

    private int intervalX = 5;//x轴刻度线间隔
    /**
     * Integer division: 5 / 3 = 1 px.
     */
    private int leftRightExtra = intervalX / 3;//左右轴两端空出的距离

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    public EcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当View的大小发生改变的时候调用
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGird(canvas);
        drawBrokenLine(canvas);
    }

    /**
     * 画网格
     * @param canvas
     */
    private void drawGird(Canvas canvas) {

        float maxC = getWidth() / (SAMPLINGRATE_256 * 1.0f / offsetBS) * DEFAULT_RECT;  //竖的
        float maxR = getHeight() / (SAMPLINGRATE_256 * 1.0f /offsetBS) * DEFAULT_RECT;  //横的

        // As in EcgGrid, the pitch w = width / maxC works out to 10.24 px for any width.
        float w = getWidth() / maxC;
        for (float i = 0; i <= maxC; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(getLeft() + i * w, getTop(), getLeft() +  i *w, getHeight(), mPaint);
            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft() +  i *w, getTop(), getLeft() +  i *w, getHeight(), mPaint);
            }
        }

        for (float i = 0; i <= maxR; i++) {
            mPaint.setColor(mSGridColor);
            mPaint.setStrokeWidth(1);
            canvas.drawLine(getLeft(), getTop() + i *w, getRight(), getTop() + i *w, mPaint);
            if (i % 5 == 0) {
                mPaint.setColor(mGridColor);
                mPaint.setStrokeWidth(1.5f);
                canvas.drawLine(getLeft(), getTop() + i *w, getRight(), getTop() + i *w, mPaint);
            }
        }
        mPaint.setColor(mGridColor);
        mPaint.setStrokeWidth(1.5f);
        canvas.drawLine(getLeft(), 1.5f, getRight(), 1.5f, mPaint);
    }

    /**
     * 画折线
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        canvas.save();

        Log.i(TAG,"length:" + linedata.length);

        for(int i = 0;i<linedata.length;i++){
            // The extremes carry over from earlier draws and are never reset, so after values of
            // 100 to 500 the range is 0 to 500.
            if(linedata[i]>maxValueLine){
                maxValueLine = linedata[i];
            }
            if(linedata[i]<minValueLine){
                minValueLine = linedata[i];
            }
        }
        //Y轴上的单位值
        double unitYvalue = (lableCountY - 1) * intervalY / (maxValueLine - minValueLine);
        Path path = new Path();
        for (int i = 0; i < linedata.length; i++) {

            if (i == 0) {
                // y = height - 5 - 1 - (value - min) * unit, so the minimum sits 6 px above the
                // height field and larger values rise upward.
                path.moveTo(firstPointX, (float) (height - paddingDown - leftRightExtra - linedata[i] * unitYvalue + minValueLine * unitYvalue));

            } else {
                // Each sample steps intervalX = 5 px right of firstPointX, so 100 samples span 495
                // px.
                path.lineTo(firstPointX + intervalX * i, (float) (height - paddingDown - leftRightExtra - linedata[i] * unitYvalue + minValueLine * unitYvalue));
            }
        }

        Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setColor(Color.parseColor("#999999"));
        pathPaint.setStrokeWidth(4);//设置路径画笔的宽度
        pathPaint.setStyle(Paint.Style.STROKE);//设置路径画笔只画边线
        canvas.drawPath(path, pathPaint);
        canvas.restore();
    }

    /**
     * 从外部获取数据
     */
    public void setLineValues(double[] values) {
        // No invalidate is issued here, so the new values appear on the next draw.
        linedata = values;
    }

    /**
     * 以外部值设置Y轴最大值
     */
    public void setMaxLineNumber(int number){
        this.number = number;
    }

}
