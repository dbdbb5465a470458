package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the base screen: layout frame, view binding, click throttle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaasApplication.class)
public class SaasBaseActivityTest {

    public static class ItemActivity extends SaasBaseActivity {
        @BindView(id = R.id.mTvHistoryItem, click = true)
        public TextView item;
        @BindView(id = R.id.mSchoLayoutContent)
        public FrameLayout content;
        public View clicked;
        public int downs;

        @Override
        public void initLayout() {
            inflateContent(R.layout.v4_search_history_view_item);
        }

        @Override
        public void onUserInteraction() {
            downs++;
        }

        @Override
        public void onClick(View view) {
            clicked = view;
        }
    }

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static boolean down(ItemActivity a) {
        long now = SystemClock.uptimeMillis();
        return a.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void contentIsWrappedInTheSharedFrameAndFieldsAreBound() {
        ItemActivity a = Robolectric.buildActivity(ItemActivity.class).setup().get();
        assertNotNull(a.item);
        assertSame(a.content, a.item.getParent().getParent());
        assertSame(a.findViewById(R.id.mSchoLayoutFloatForFaceRecognition), a.getFloatLayout());

        a.item.performClick();
        assertSame(a.item, a.clicked);
    }

    @Test
    public void secondTouchWithin200msIsSwallowed() {
        ItemActivity a = Robolectric.buildActivity(ItemActivity.class).setup().get();
        DateTimeUtils.setCurrentMillisFixed(10_000L);
        down(a);
        assertEquals(1, a.downs);

        // 150 ms later: swallowed before any view (or onUserInteraction) sees it
        DateTimeUtils.setCurrentMillisFixed(10_150L);
        assertTrue(down(a));
        assertEquals(1, a.downs);
        assertEquals(10_000L, a.lastClickTime);

        DateTimeUtils.setCurrentMillisFixed(10_200L);
        down(a);
        assertEquals(2, a.downs);
        assertEquals(10_200L, a.lastClickTime);
    }
}
