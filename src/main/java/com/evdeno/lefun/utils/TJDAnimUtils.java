/*
 * Runs view animations from the AndroidViewAnimations library with one shared set of options;
 * playShake is a shortcut for the shake technique.
 */
package com.evdeno.lefun.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class TJDAnimUtils {
    public static void playShake(View view) {
        playAnim(view, Techniques.Shake);
    }

    public static void playAnim(View view, Techniques technique) {
        // Plays the animation once over 800 ms with accelerate-decelerate easing. The pivot is
        // passed Float.MAX_VALUE for both axes.
        YoYo.with(technique).duration(800).repeat(0).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(view);
    }
}
