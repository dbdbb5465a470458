package practice.result.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionRadarMapView;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionView;

/**
 * The micro-expression panel of a robot practice result: a radar of the overall expression scores
 * and one bubble per expression, which appear one after another.
 */
public class MicroEmotionView extends ResultPageBase {

    /** Interval between two expression bubbles appearing, in ms. */
    public static final long SHOW_INTERVAL = 150L;

    public View container;
    public ExpressionRadarMapView percentView;
    public LinearLayout expressionLayout;
    public ExpressionHandler expressionHandler;
    public ExpressionHandler handler;
    public boolean destroyed;

    /**
     * Shows views[0], views[1], ... one per message; stops once owner is cleared.
     */
    public static class ExpressionHandler extends Handler {
        public Activity owner;
        public ExpressionView[] views;

        public ExpressionHandler(Activity owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner == null || views == null || msg.what >= views.length) {
                return;
            }
            ExpressionView view = views[msg.what];
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(SHOW_INTERVAL * 2).start();
            sendEmptyMessageDelayed(msg.what + 1, SHOW_INTERVAL);
        }
    }

    public MicroEmotionView(View root, Context context) {
        super(root, context);
    }

    @Override
    public void findViews() {
        container = rootView.findViewById(R.id.micro_emotion_layout);
        percentView = (ExpressionRadarMapView) rootView.findViewById(R.id.micro_emotion_radar_view);
        expressionLayout = (LinearLayout) rootView.findViewById(R.id.expression_layout);
    }

    @Override
    public void initData() {
        handler = expressionHandler = new ExpressionHandler((Activity) context);
    }

    /**
     * @param type  expression type 1..7 (see ExpressionView.setType)
     * @param score 0..100
     */
    public ExpressionView createExpressionView(int type, int score) {
        ExpressionView view = new ExpressionView(context, type, 0);
        view.setType(type);
        view.setScore(score);
        view.setVisibility(View.INVISIBLE);
        return view;
    }
}
