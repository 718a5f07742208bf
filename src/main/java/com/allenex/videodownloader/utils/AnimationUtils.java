/*
 * Builds a property animator that shakes a view sideways by moving its translationX through fixed
 * keyframes.
 */
package com.allenex.videodownloader.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimationUtils {

    /**
     * 左右摇晃 delta 像素, 由调用者设置时长并启动
     */
    public static ObjectAnimator nope(View view, int delta) {
        // Fractions are parts of the whole duration, and the swings alternate every 0.16 after the
        // first one at 0.10. With delta 10 the view moves 0, -10, 10, -10, 10, -10, 10, 0.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, translationX);
    }
}
