// Stand-in for the support library's view animator, on the framework's View.animate().
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class fn {
    private final View view;
    private final ViewPropertyAnimator animator;

    fn(View view) {
        this.view = view;
        this.animator = view.animate();
    }

    public fn a(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public fn a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public fn a(final fs listener) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(view);
            }
        });
        return this;
    }
}
