/*
 * The constructor inflates R.layout.tjd_title_bar into the bar and keeps its four child views for
 * the setters. The layout must carry the ids looked up there, or the setters have no view to act
 * on.
 */
package libs.tjd_module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdeno.lefun.R;

/**
 * Title bar: a left image, a centred title, and on the right a text or an image. Colours are
 * colour resource ids; setLeftImage(-1) hides the left image.
 */
public class TitleBar extends FrameLayout {
    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Using this as the root attaches the layout as children of the bar, so the lookups that
        // follow find them.
        inflate(context, R.layout.tjd_title_bar, this);
        ivLeft = findViewById(R.id.btn_left);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_right);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    /**
     * colorRes is a resource id, not a colour value. It is resolved through ContextCompat with the
     * view's context.
     */
    public void setTitleColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImage(int resId) {
        // -1 is the hide signal. Any other value is loaded as a drawable and makes the image
        // visible again.
        if (resId == -1) {
            ivLeft.setVisibility(GONE);
            return;
        }
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void setLeftViewOnClickListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /**
     * Resolves the id and then uses the String overload, so both overloads also make the text
     * visible.
     */
    public void setRightText(int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * The right text and right image are each made visible here and never hidden, so setting both
     * shows both.
     */
    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightViewOnClickListener(View.OnClickListener listener) {
        // The same listener goes to both right views, so a tap on either one runs it.
        tvRight.setOnClickListener(listener);
        ivRight.setOnClickListener(listener);
    }
}
