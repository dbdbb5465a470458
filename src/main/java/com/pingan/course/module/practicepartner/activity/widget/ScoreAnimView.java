/*
 * Shows a score as a number that rolls up into place, then plays an SVGA animation chosen by score
 * range and, at exactly 100, shows a crown. The constructor inflates the child views, starts
 * decoding four SVGA assets whose callbacks fill the drawable fields, and hides the view.
 * showScore resets the view, measures the number, places the SVGA view by score and runs a roll-up
 * animator followed by a roll-down animator. The roll-down start picks the drawable and gives the
 * SVGA view a ScoreAnimStarter callback, and the disappear animator fades the view and notifies
 * finishListener. Listeners read score, finishListener and numberHeight later, so showScore sets
 * them before starting the set.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ViewUtils;
import practice.draw.guide.ScoreAnimHideListener;
import practice.draw.guide.ScoreAnimStarter;

import com.opensource.svgaplayer.SVGAImageView;
import com.pingan.course.module.practicepartner.R;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class ScoreAnimView extends FrameLayout {

    public TextView numberView;
    public SVGAImageView svgaView;
    public ImageView crownView;

    /**
     * Each stays null until its asset decodes; a failed decode leaves it null, and so does a
     * showScore call that comes before decoding ends, which then hands null to setImageDrawable.
     */
    public SVGADrawable fightingDrawable;
    public SVGADrawable sweatDrawable;
    public SVGADrawable lightDrawable;
    public SVGADrawable lamppostDrawable;


    public ScoreAnimView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true puts the layout's root inside this FrameLayout, so the
     * findViewById calls search it. The shadow is applied only on API 23 and up.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.zn_score_view_layout, this, true);
        numberView = findViewById(R.id.num_tv);
        svgaView = findViewById(R.id.svga_iv);
        crownView = findViewById(R.id.crown_iv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            numberView.setShadowLayer(70f, 0, 0, Color.parseColor("#55000000"));
        }
    }

    /**
     * The two shorter constructors delegate here. The view stays GONE until showScore makes it
     * visible.
     */
    public ScoreAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        loadSvgaDrawables();
        setVisibility(GONE);
    }

    /**
     * Replaced by every showScore call and cleared by release; it is read only when the disappear
     * animation ends.
     */
    public OnAnimationFinishListener finishListener;
    /**
     * Kept as a field because the roll-down and disappear listeners read it after showScore has
     * returned.
     */
    public int score;

    public void showScore(int score, final OnAnimationFinishListener finishListener) {
        // Cancelling the old set fires the cancel listeners of the reused roll animators, which
        // hide the view. That is why it comes before VISIBLE is set.
        if (animatorSet != null) animatorSet.cancel();
        // Only a score of 100 shows the crown again during roll-down, so it starts hidden for
        // every score.
        crownView.setVisibility(GONE);
        this.score = score;
        this.finishListener = finishListener;
        // The disappear animator fades this whole view to alpha 0, so alpha goes back to 1 before
        // the view is shown again.
        setAlpha(1);
        numberView.setAlpha(1);
        numberView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        numberView.setText(String.valueOf(score));
        // The number is measured here for its height, so a view not laid out yet (GONE since it
        // was built) still rolls the number by its full height.
        numberView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        numberHeight = numberView.getMeasuredHeight();
        // The cast needs svgaView's parent to give margin params. Examples: 75 gives right 20dp,
        // left 0, bottom 23dp; 5 gives left 35dp, bottom 10dp; 65 gives right 5dp, bottom 23dp; 85
        // gives right 5dp, bottom 10dp.
        MarginLayoutParams lp = (MarginLayoutParams) svgaView.getLayoutParams();
        if (score > 69 && score < 80) {
            lp.rightMargin = ViewUtils.floatDpToPx(getContext(), 20);
            lp.leftMargin = 0;
        } else if (score < 10) {
            lp.leftMargin = ViewUtils.floatDpToPx(getContext(), 35);
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = 0;
            lp.rightMargin = ViewUtils.floatDpToPx(getContext(), 5);
        }
        lp.bottomMargin = ViewUtils.floatDpToPx(getContext(), score > 59 && score < 80 ? 23 : 10);
        svgaView.setLayoutParams(lp);
        // A new set is built on each call, but the two roll animators are built once and reused,
        // so their listeners are attached only once.
        animatorSet = new AnimatorSet();
        if (rollUpAnim == null) rollUpAnim = getRollUpAnim();
        if (rollDownAnim == null) rollDownAnim = getRollDownAnim();
        // Roll-up runs 200 ms, then roll-down 150 ms, for 350 ms in all.
        animatorSet.play(rollUpAnim).before(rollDownAnim);
        animatorSet.addListener(new ScoreAnimHideListener(this));
        animatorSet.start();
    }

    /**
     * The four decodes run independently, so they may finish in any order.
     */
    public final void loadSvgaDrawables() {
        SVGAParser svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("score_fighting.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                fightingDrawable = new SVGADrawable(svgaVideoEntity);
            }
        });
        svgaParser.decodeFromAssets("score_sweat.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                sweatDrawable = new SVGADrawable(svgaVideoEntity);
            }
        });
        svgaParser.decodeFromAssets("score_light.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                lightDrawable = new SVGADrawable(svgaVideoEntity);
            }
        });
        svgaParser.decodeFromAssets("score_light_lamppost.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                lamppostDrawable = new SVGADrawable(svgaVideoEntity);
            }
        });
    }

    /**
     * Gives onError an empty body so each loader above only implements onComplete; on error the
     * matching drawable field stays null.
     */
    public abstract static class SvgaLoadCallback implements SVGAParser.ParseCompletion {
        @Override
        public void onError() {
        }
    }

    /**
     * Set from the measured number height in showScore; both roll animators turn their fraction
     * into pixels by multiplying by it.
     */
    public int numberHeight;
    public AnimatorSet animatorSet;
    /**
     * release cancels it when it is set.
     */
    public ValueAnimator disappearAnim;
    public ValueAnimator rollUpAnim;
    public ValueAnimator rollDownAnim;

    /**
     * The value runs from 1 to -0.2, so the number starts one full height below its place and
     * overshoots 20% above. With numberHeight 100 px, translationY goes from 100 to -20.
     */
    @NonNull
    private ValueAnimator getRollUpAnim() {
        ValueAnimator va = ValueAnimator.ofFloat(1, -0.2f);
        va.setDuration(200).addListener(new AnimatorListenerAdapter() {
            // A cancel hides the whole view, not just the number.
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                numberView.setVisibility(VISIBLE);
                numberView.setAlpha(0.8f);
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Makes the alpha switch happen once; the animator is reused, so the flag keeps its
            // value between runs.
            public boolean alphaPending = true;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The number shows at 0.8 alpha, then goes fully opaque once it has passed 0.7 of
                // its height, a quarter of the 1.2 range.
                if (alphaPending && value < .7f) {
                    numberView.setAlpha(1);
                    alphaPending = false;
                }
                numberView.setTranslationY(value * numberHeight);
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        return va;
    }

    /**
     * The value runs from -0.2 back to 0, settling the number from its overshoot into place.
     */
    @NonNull
    private ValueAnimator getRollDownAnim() {
        ValueAnimator va = ValueAnimator.ofFloat(-0.2f, 0);
        va.setDuration(150).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                svgaView.setLoops(1);
                // Below 60 uses sweat, 60 to 79 fighting, 80 to 94 light, and 95 and up lamppost.
                // A score of 72 picks fighting. setLoops(1) plays it once.
                svgaView.setImageDrawable(score < 60 ? sweatDrawable :
                        score < 80 ? fightingDrawable :
                        score < 95 ? lightDrawable :
                        score < 100 ? lamppostDrawable : lamppostDrawable);
                svgaView.startAnimation();
                svgaView.setCallback(new ScoreAnimStarter(ScoreAnimView.this));
                if (score == 100) {
                    ViewUtils.animateShow(crownView, null);
                }
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                numberView.setTranslationY(value * numberHeight);
            }
        });
        va.setInterpolator(new AccelerateInterpolator());
        return va;
    }

    /**
     * Each call builds a new animator; nothing here keeps it in the disappearAnim field.
     */
    public static ValueAnimator disappearAnimOf(ScoreAnimView view) {
        return view.getDisappearAnim();
    }

    /**
     * Fades the whole view from alpha 1 to 0 in 200 ms. On end it hides the view and calls
     * finishListener; a cancel only hides it. A score of 100 hides the crown as the fade starts.
     */
    private ValueAnimator getDisappearAnim() {
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        oa.setDuration(200).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                if (finishListener != null) {
                    finishListener.onFinished();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if(score==100){
                    ViewUtils.animateHide(crownView,null);
                }
            }
        });
        oa.setInterpolator(new AccelerateInterpolator());
        return oa;
    }

    /**
     * Stops any running score animation and drops the finish listener, when the screen goes away.
     */
    public void release() {
        // Cleared first because Animator.cancel also fires onAnimationEnd, which would otherwise
        // call the listener for a screen that is going away.
        finishListener = null;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (disappearAnim != null) {
            disappearAnim.cancel();
        }
        // Drops the ScoreAnimStarter, which holds this view, so no callback runs on it after
        // release.
        svgaView.setCallback(null);
    }

    public interface OnAnimationFinishListener {
        void onFinished();
    }
}
