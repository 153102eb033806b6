/*
 * Draws a round press-and-hold button: a centred bitmap that switches to a pressed image while a
 * ring arc sweeps clockwise from twelve o'clock as long as the finger stays down. A touch-down
 * posts a start message to MHandler. The handler notifies the OnRecordListener and runs a 500 ms
 * ValueAnimator from 0 to 360, whose updates write mProgress and redraw. Reaching 360 reports
 * OnFinish(1) and clears the ring; lifting or cancelling earlier reports OnFinish(0) and posts a
 * cancel message that retracts the arc. mProgress is the state shared by the touch code, the
 * animators, the handler and onDraw, which picks its branch from it.
 */
package com.evdeno.lefun.newVersion.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.evdeno.lefun.R;

import java.lang.ref.WeakReference;

public class RoundAnimationView extends AppCompatImageView {
    private static final String TAG = "RoundAnimationView";
    private float mStrokeWidth;             // 进度条宽度
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint nRingPaint;
    private Paint mTextPaint;
    private int mCircleColor;
    private int mRingColor;
    private int nRingColor;
    private int mFontSize;
    private int mRadius;
    private int mRoundWidth;                // 所画的圆圈的宽度
    private int mTotalProgress = 7;
    private float mTxtHeight;
    private float mTxtWidth;
    private float mProgress;
    private int mCenterX;
    private int mCenterY;
    private float mRingRadius;
    // 长按时进度条增长的动画
    private ValueAnimator mProgressAni;
    // 长按未到最长时间时抬起，进度条缩回去的动画
    private ValueAnimator mProgressAniCancel;
    public static final int FONT_SIZE = 14;
    public static final int ROUND_WIDTH = 50;
    public static final int STROKE_WIDTH = 10;
    private static final int MSG_START_LONG_RECORD = 1;
    private static final int MSG_CANCEL_LONG_RECORD = 2;
    /**
     * Created along with the view, so its messages run on the looper of the thread that constructs
     * the view.
     */
    private MHandler handler = new MHandler(this);
    private int mXCenter;
    private int mYCenter;
    private int normalId;
    private int selectId;
    /**
     * Idle and pressed images are decoded once in initAttrs; imgWidth and ingHight come from the
     * idle image and are used to centre both.
     */
    Bitmap bitmap = null;
    Bitmap selectMap = null;
    int imgWidth = 0;
    int ingHight = 0;

    public RoundAnimationView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initAttrs(ctx, attrs);
        initVariable();
    }

    private void initAttrs(Context ctx, AttributeSet attrs) {

        // Styleable entries are read by raw index: 1 is the idle image, 4 the pressed image and 3
        // the ring colour, and both images fall back to the same mipmap.
        TypedArray typedArray = ctx.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RoundAnimationView, 0, 0);
        normalId = typedArray.getResourceId(1, R.mipmap.sporting_end_normal);
        selectId = typedArray.getResourceId(4, R.mipmap.sporting_end_normal);

        bitmap = BitmapFactory.decodeResource(ctx.getResources(), normalId);
        selectMap = BitmapFactory.decodeResource(ctx.getResources(), selectId);
        // The decodeResource result is dereferenced directly, so both resource ids must decode to
        // a bitmap.
        imgWidth = bitmap.getWidth();
        ingHight = bitmap.getHeight();
        mStrokeWidth = typedArray.getDimension(5, 1);
        mCircleColor = Color.TRANSPARENT;
        mRingColor = typedArray.getColor(3, Color.WHITE);
        float density = ctx.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density: at density 2.0 the font is 28 px, the round
        // is 100 px wide with radius 50, and the stroke is 20 px.
        mFontSize = (int) (FONT_SIZE * density);
        mRoundWidth = (int) (ROUND_WIDTH * density);
        mStrokeWidth = (int) (STROKE_WIDTH * density);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;
        mRingRadius = mRadius = mRoundWidth / 2;

        // One sweep covers 0 to 360 degrees in 500 ms, so a press must last half a second to
        // complete; at 250 ms the default accelerate-decelerate interpolator gives exactly 180.
        mProgressAni = ValueAnimator.ofFloat(0, 360);
        mProgressAni.setDuration(500);
    }

    /**
     * Builds the paints from the values initAttrs resolved, so it must run after it.
     */
    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The progress arc uses a fixed 15 px stroke, not the density-scaled mStrokeWidth that
        // nRingPaint uses.
        mRingPaint.setStrokeWidth(15);

        nRingPaint = new Paint();
        nRingPaint.setAntiAlias(true);
        nRingPaint.setColor(mRingColor);
        nRingPaint.setStrokeCap(Paint.Cap.ROUND);
        nRingPaint.setStyle(Paint.Style.STROKE);
        nRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setARGB(255, 255, 255, 255);
        // Text size is half the radius, e.g. 25 px at radius 50; mTxtHeight is the
        // ascent-to-descent span, rounded up.
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics p = mTextPaint.getFontMetrics();
        mTxtHeight = (int) Math.ceil(p.descent - p.ascent);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on every frame, so size changes after layout are picked up.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        // Any positive progress counts as pressed; 0 covers never pressed, a finished sweep and a
        // fully retracted arc alike.
        if (this.mProgress > 0) {
            RectF oval = new RectF();     //RectF对象
            // The oval is inset from the view edges by half the stroke width: for a 200x200 view
            // and mStrokeWidth 20 it spans 10,10 to 190,190.
            oval.left = mStrokeWidth / 2;         //左上角x
            oval.top = mStrokeWidth / 2;             //左上角y
            oval.right = getWidth() - mStrokeWidth / 2;  //右下角x
            oval.bottom = getHeight() - mStrokeWidth / 2; //右下角y
            // A start angle of -90 puts the arc's origin at twelve o'clock and a positive sweep
            // runs clockwise, so mProgress 90 ends at three o'clock.
            canvas.drawArc(oval, -90f, mProgress, false, mRingPaint);
            // The bitmap's top-left corner is offset by half its size: a 64 px image in a 200 px
            // view lands at 68.
            canvas.drawBitmap(selectMap, mXCenter - imgWidth / 2, mYCenter - ingHight / 2, mTextPaint);
        } else {

            RectF oval = new RectF();     //RectF对象
            // The idle oval is a square with side 2*mRingRadius, centred on the view.
            oval.left = mXCenter - mRingRadius;         //左上角x
            oval.top = mYCenter - mRingRadius;             //左上角y
            oval.right = (mXCenter - mRingRadius) + mRingRadius * 2;  //右下角x
            oval.bottom = (mYCenter - mRingRadius) + mRingRadius * 2; //右下角y
            canvas.drawArc(oval, 0, 0, false, nRingPaint);
            canvas.drawBitmap(bitmap, mXCenter - imgWidth / 2, mYCenter - ingHight / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true and the superclass is never called, so the
        // view's default click handling is not reached from touches.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRecording = true;
                // Down resets progress so each press sweeps from zero; the sweep itself starts
                // only when the handler processes the posted message.
                mProgress = 0;
                mTotalProgress = 10;
                handler.sendEmptyMessage(MSG_START_LONG_RECORD);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRecording = false;
                // Below 360, a start message that is still pending is dropped so the sweep never
                // begins, the listener gets OnFinish(0), and retraction is posted.
                if (mProgress < 360) {
                    if (handler.hasMessages(MSG_START_LONG_RECORD))
                        handler.removeMessages(MSG_START_LONG_RECORD);
                    if (onRecordListener != null)
                        onRecordListener.OnFinish(0);
                    handler.sendEmptyMessage(MSG_CANCEL_LONG_RECORD);
                }
                // Cancelling runs before the posted message is handled and freezes mProgress at
                // the value reached, which the cancel case then reads.
                mProgressAni.cancel();
                break;
        }
        return true;
    }

    private boolean isRecording = false;

    private OnRecordListener onRecordListener;

    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    /**
     * OnRecordStartClick fires just before a sweep starts, OnFinish(1) after a full sweep, and
     * OnFinish(0) on release below 360.
     */
    public abstract static class OnRecordListener {

        public abstract void OnRecordStartClick();

        public abstract void OnFinish(int recordStatus);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    /**
     * The update listener copies the animated angle into mProgress and redraws; the end listener
     * acts only once mProgress has reached 360, so a cancelled run, which also ends, reports
     * nothing here.
     */
    private void startAniProgress() {
        if (mProgressAni == null) return;
        mProgressAni.start();
        // 长按进度增加动画更新监听
        mProgressAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mProgress = (float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        // 长按进度增加动画结束监听
        mProgressAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mProgress >= 360) {
                    if (onRecordListener != null)
                        onRecordListener.OnFinish(1);
                    mProgress = 0;
                    invalidate();
                }
            }
        });
    }

    /**
     * Runs the start and retract steps through the message queue instead of inside the touch
     * callback, and does nothing once the weak reference to the view has been cleared.
     */
    class MHandler extends Handler {
        private WeakReference<RoundAnimationView> weakReference = null;

        public MHandler(RoundAnimationView controlView) {
            super();
            weakReference = new WeakReference<>(controlView);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (weakReference == null || weakReference.get() == null)
                return;
            RoundAnimationView controlView = weakReference.get();
            switch (msg.what) {
                case MSG_START_LONG_RECORD:
                    if (controlView.onRecordListener != null)
                        controlView.onRecordListener.OnRecordStartClick();
                    startAniProgress();
                    break;

                case MSG_CANCEL_LONG_RECORD:
                    // Short presses retract smoothly and long ones snap back: released at 120
                    // degrees the arc shrinks from 120 to 0 over 200 ms, while at 270 it is
                    // cleared at once.
                    if (mProgress < 180) {
                        mProgressAniCancel = ValueAnimator.ofFloat(mProgress, 0);
                        mProgressAniCancel.setDuration(200);
                        mProgressAniCancel.start();
                        mProgressAniCancel.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                mProgress = (float) valueAnimator.getAnimatedValue();
                                invalidate();
                            }
                        });
                    } else {
                        mProgress = 0;
                        invalidate();
                    }
                    break;
            }
        }

    }

}
