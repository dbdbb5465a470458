/*
 * Popup that offers to start, skip or close a guide, sized to match an anchor view. Each button
 * forwards its tap to a GuideEntryListener when one is set. The popup does not dismiss itself on
 * these taps, so the listener decides what happens next.
 */
package practice.draw.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pingan.course.module.practicepartner.R;

public class GuideEntryPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    public GuideEntryListener listener;
    public View contentView;

    public GuideEntryPopup(Context context, View anchor, GuideEntryListener listener) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        // Inflated with no parent; the width and height set below replace the layout root's own
        // size.
        contentView = inflater.inflate(
                R.layout.zn_popup_practice_draw_guide_entry, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        // A non-null background together with setOutsideTouchable lets a touch outside dismiss the
        // popup; some platform versions do this only when a background is set.
        setBackgroundDrawable(new BitmapDrawable());
        // Uses the anchor's current size, so the anchor must already be laid out; an unmeasured
        // anchor gives a 0 x 0 popup.
        setWidth(anchor.getWidth());
        setHeight(anchor.getHeight());
        setOnDismissListener(this);

        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler checks the listener field when tapped, so a listener set or cleared
                // after construction is used as it stands at that moment.
                if (GuideEntryPopup.this.listener != null) {
                    GuideEntryPopup.this.listener.onClose();
                }
            }
        });
        contentView.findViewById(R.id.to_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideEntryPopup.this.listener != null) {
                    GuideEntryPopup.this.listener.onGuideStart();
                }
            }
        });
        contentView.findViewById(R.id.to_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GuideEntryPopup.this.listener != null) {
                    GuideEntryPopup.this.listener.onSkip();
                }
            }
        });

        // Makes the content view focusable, including in touch mode, so it can take focus while
        // shown.
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * Callbacks for the three buttons: to_start calls onGuideStart, close calls onClose and
     * to_skip calls onSkip.
     */
    public interface GuideEntryListener {
        void onGuideStart();

        void onClose();

        void onSkip();
    }
}
