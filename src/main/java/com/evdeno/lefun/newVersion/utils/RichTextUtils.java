/*
 * Builds a styled SpannableStringBuilder through chained calls. setText and setImg each append a
 * segment and record its start and end. Every style setter attaches its span to the most recently
 * appended segment. build then applies all recorded spans over those ranges. So a segment must be
 * appended before any style call, or getLastInfo fails on the empty list.
 */
package com.evdeno.lefun.newVersion.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RichTextUtils {

    /**
     * The text being assembled. build sets spans on this same instance and returns it, so calling
     * build again applies every span a second time.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * One entry per appended segment, in append order; each holds that segment's range and the
     * spans gathered for it.
     */
    private List<StringInfo> infoList = new ArrayList<>();

    public static RichTextUtils create() {
        return new RichTextUtils();
    }
    /**
     * The range is derived after appending. For example, if the builder holds "ab", setText("cde")
     * records start 5 - 3 = 2 and end 5.
     */
    public RichTextUtils setText(String value) {
        builder.append(value);
        infoList.add(new StringInfo());
        StringInfo info = getLastInfo();
        info.startIndex = builder.length() - value.length();
        info.endIndex = builder.length();

        return this;
    }

    /**
     * The color is a packed ARGB int; the Context overload below instead resolves a color resource
     * id through ContextCompat.
     */
    public RichTextUtils setTextColor(int color) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        StringInfo info = getLastInfo();
        info.styleList.add(span);

        return this;
    }
    public RichTextUtils setTextColor(Context context, int color) {
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        StringInfo info = getLastInfo();
        info.styleList.add(span);

        return this;
    }

    public RichTextUtils setBgColor(int color) {
        BackgroundColorSpan span = new BackgroundColorSpan(color);
        StringInfo info = getLastInfo();
        info.styleList.add(span);

        return this;
    }
    public RichTextUtils setBgColor(Context context, int color) {
        BackgroundColorSpan span = new BackgroundColorSpan(ContextCompat.getColor(context, color));
        StringInfo info = getLastInfo();
        info.styleList.add(span);

        return this;
    }

    public RichTextUtils setRelativeSize(float size) {
        RelativeSizeSpan span = new RelativeSizeSpan(size);
        StringInfo info = getLastInfo();
        info.styleList.add(span);

        return this;
    }

    /**
     * Appends a one-character placeholder that the ImageSpan covers, so the drawable is drawn in
     * its place. The character stays in the text, so later segment indices count it.
     */
    public RichTextUtils setImg(Drawable drawable) {
        ImageSpan span = new ImageSpan(drawable);
        builder.append("0");
        infoList.add(new StringInfo());
        StringInfo info = getLastInfo();
        info.startIndex = builder.length() - 1;
        info.endIndex = builder.length();
        info.styleList.add(span);

        return this;
    }

    /**
     * Clicks only reach a ClickableSpan when the TextView uses LinkMovementMethod. The highlight
     * color has alpha 00, so a press shows no highlight. The span captures the segment that is
     * last at call time, so call this right after the segment it belongs to.
     */
    public RichTextUtils setClick(TextView textView, final OnClickListener listener) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.parseColor("#00969696"));
        final StringInfo lastInfo = getLastInfo();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The builder is read when the click happens, so the listener gets the segment's
                // characters as they stand then.
                listener.onClick(builder.subSequence(lastInfo.startIndex, lastInfo.endIndex).toString());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // keep the text's own style, no link underline or color
            }
        };
        lastInfo.styleList.add(span);
        return this;
    }

    /**
     * Bold and italic together map to one BOLD_ITALIC span; when both are false, no span is added.
     */
    public RichTextUtils setStyle(boolean isBold, boolean isItalic) {
        StringInfo info = getLastInfo();
        if (isBold && isItalic) {
            StyleSpan span = new StyleSpan(Typeface.BOLD_ITALIC);
            info.styleList.add(span);
        } else if (isBold) {
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            info.styleList.add(span);
        } else if (isItalic) {
            StyleSpan span = new StyleSpan(Typeface.ITALIC);
            info.styleList.add(span);
        }

        return this;
    }

    /**
     * SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a segment's start takes its spans and text
     * inserted at its end does not. Null entries are skipped.
     */
    public SpannableStringBuilder build() {
        for (int i = 0; i < infoList.size(); i++) {
            StringInfo info = infoList.get(i);

            for (int j = 0; j < info.styleList.size(); j++) {
                CharacterStyle style = info.styleList.get(j);
                if (style != null) {
                    builder.setSpan(style, info.startIndex, info.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return builder;
    }

    /**
     * Throws IndexOutOfBoundsException when no segment has been appended yet, because the index is
     * size - 1 = -1.
     */
    private StringInfo getLastInfo() {
        return infoList.get(infoList.size()-1);
    }

    /**
     * A non-static inner class, so each instance is tied to the builder that created it.
     */
    private class StringInfo {
        int startIndex;
        int endIndex;
        List<CharacterStyle> styleList = new ArrayList<>();
    }

    /**
     * Receives the text of the segment whose ClickableSpan was tapped.
     */
    public interface OnClickListener {
        void onClick(String text);
    }
}
