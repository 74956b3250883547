/*
 * Keeps the comment input positioned against a CoordinatorLayout sibling, moving it up by that
 * sibling's height minus its downward offset.
 */
package com.alvevo.malumalu.app.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.alvevo.malumalu.app.views.CommentInputViewGroup;

public class CommentInputBehavior extends CoordinatorLayout.Behavior<CommentInputViewGroup> {

    public CommentInputBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, CommentInputViewGroup child, View dependency) {
        return dependency instanceof CoordinatorLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, CommentInputViewGroup child, View dependency) {
        // For example, a 200 px dependency at translation 0 gives -200 and lifts the input by 200
        // px; at translation 250 the result of 50 is clamped to 0.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }

}
