/*
 * Full-screen dialog that collects a line of text and hands it to a TextSubmitListener. onCreate
 * sizes the window to the display, prefills and focuses the input, and wires two button pairs:
 * finish and cancel for normal use, and to-draw finish and cancel for guide mode. onCreate reads
 * showGuide once to reveal the guide overlay, prefill sample text and block cancelling, so it must
 * be set before the dialog is first shown. The guide-mode submit also casts callback to
 * GuideController and builds or re-adds that controller's draggable text view, so setCallback must
 * receive a GuideController before that button is tapped.
 */
package app.practice.listener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

import ui.statusbar.StatusBarUtils;
import app.util.ViewUtils;
import practice.draw.guide.GuideController;

public class DrawTextInputDialog extends Dialog {
    /**
     * Read only by the guide-mode submit, which casts it to GuideController; any other
     * implementation throws ClassCastException there, and a null leads to a NullPointerException
     * on the first field access.
     */
    public DrawTextCallback callback;
    public TextView cancelView;
    public TextView finishView;
    /**
     * Looked up after the TextWatcher is registered. The watcher dereferences it, so only edits
     * made after that lookup, such as the guide prefill, may fire the watcher.
     */
    public TextView toDrawFinishView;
    public ImageView guideClickView;
    public EditText inputView;
    /**
     * Read only inside onCreate, so changing it after the dialog has been created has no effect on
     * the overlay, the prefill or cancelability.
     */
    public boolean showGuide = false;
    public TextSubmitListener listener;
    /**
     * Copied into the input only when non-empty; null or "" leaves the field blank.
     */
    public String initialText;

    public DrawTextInputDialog(@NonNull Context context, TextSubmitListener listener, String initialText) {
        super(context, R.style.DrawTextInputDialog);
        this.listener = listener;
        this.initialText = initialText;
    }

    public void setCallback(DrawTextCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zn_dialog_draw_text_input);

        // Stretch the window to the full display width and height so the dialog covers the whole
        // screen rather than wrapping its content.
        Window window = getWindow();
        Display disp = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = disp.getWidth();
        wlp.height = disp.getHeight();
        window.setAttributes(wlp);

        cancelView = findViewById(R.id.draw_tv_cancel);
        finishView = findViewById(R.id.draw_tv_finish);
        inputView = findViewById(R.id.draw_text_input);

        if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
        }
        // Put the cursor after any prefilled text; on an empty field this is position 0.
        inputView.setSelection(inputView.getText().length());
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        // Asks the system to show the soft keyboard whenever this window gets focus, so typing can
        // start immediately.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is not submitted, but the dialog still closes in both cases.
                String input = inputView.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    listener.onSubmit(input);
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Both finish buttons are enabled only while the field holds text, so clearing the
                // field disables them and typing one character enables them again.
                finishView.setEnabled(!TextUtils.isEmpty(inputView.getText()));
                toDrawFinishView.setEnabled(!TextUtils.isEmpty(inputView.getText()));
            }
        });
        // The guide overlay is visible only in guide mode and GONE otherwise.
        findViewById(R.id.container_drag_text_input_guidence).setVisibility(showGuide ? View.VISIBLE : View.GONE);
        toDrawFinishView = findViewById(R.id.to_draw_tv_finish);
        // This cancel button consumes clicks without doing anything, so in guide mode it neither
        // submits nor dismisses.
        findViewById(R.id.to_draw_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        toDrawFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = inputView.getText().toString();
                // Empty input shows a short bottom toast and keeps the dialog open, unlike the
                // normal finish button, which closes it regardless.
                if (TextUtils.isEmpty(input)) {
                    ViewUtils.showToastWithGravity(getContext(), "请输入内容", Gravity.BOTTOM, Toast.LENGTH_SHORT);
                } else {
                    listener.onSubmit(input);
                    // show the entered text as the draggable guide item
                    GuideController controller = (GuideController) callback;
                    // Detach any earlier drag view first; adding a child that still has a parent
                    // throws IllegalStateException, so the later addView relies on this removal.
                    View dragTextView = controller.speakView;
                    if (dragTextView != null) {
                        controller.container.removeView(dragTextView);
                    }
                    // Inflation and view wiring happen only on first use; later submits reuse the
                    // cached view and the child references stored on the controller.
                    if (controller.speakView == null) {
                        controller.speakView = LayoutInflater.from(controller.container.getContext())
                                .inflate(controller.dragTextLayout, controller.container, false);
                        controller.relativeRoot = (RelativeLayout) controller.speakView.findViewById(R.id.container_to_drag_text);
                        controller.resultContainer = (LinearLayout) controller.speakView.findViewById(R.id.container_to_guide_drag_text_finish);
                        controller.titleText = (TextView) controller.speakView.findViewById(R.id.text_message_to_drag);
                        controller.maskContainer = (FrameLayout) controller.speakView.findViewById(R.id.container_text_content);
                        controller.maskIcon = (ImageView) controller.speakView.findViewById(R.id.guide_drag_text_icon);
                        controller.speakView.setOnClickListener(controller);
                        controller.relativeRoot.setVisibility(View.VISIBLE);
                        controller.resultContainer.setVisibility(View.GONE);
                        ((TextView) controller.speakView.findViewById(R.id.text_contet)).setText(input);
                        ViewGroup.MarginLayoutParams messageParams = (ViewGroup.MarginLayoutParams) controller.titleText.getLayoutParams();
                        // Title and result container share one top margin: sketchpad drag-text
                        // margin plus status bar height minus 50dp. For example, a 300px margin, a
                        // 72px status bar and 50dp = 150px at 3x density give 222px.
                        messageParams.topMargin = controller.sketchpad.getDragStretchTextViewTopMargin()
                                + StatusBarUtils.getStatusBarHeight(controller.container.getContext())
                                - ViewUtils.dp2px(controller.container.getContext(), 50);
                        controller.titleText.setLayoutParams(messageParams);
                        ViewGroup.MarginLayoutParams guideParams = (ViewGroup.MarginLayoutParams) controller.resultContainer.getLayoutParams();
                        guideParams.topMargin = controller.sketchpad.getDragStretchTextViewTopMargin()
                                + StatusBarUtils.getStatusBarHeight(controller.container.getContext())
                                - ViewUtils.dp2px(controller.container.getContext(), 50);
                        controller.resultContainer.setLayoutParams(guideParams);
                        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) controller.maskContainer.getLayoutParams();
                        // The text content sits 4dp below the same base instead of 50dp above it:
                        // at 3x density, 300 + 72 + 12 = 384px.
                        contentParams.topMargin = controller.sketchpad.getDragStretchTextViewTopMargin()
                                + StatusBarUtils.getStatusBarHeight(controller.container.getContext())
                                + ViewUtils.dp2px(controller.container.getContext(), 4);
                        controller.maskContainer.setLayoutParams(contentParams);
                    }
                    // Move the guide to step 4 and show the drag prompt rather than the finished
                    // result before the view is attached again.
                    controller.step = 4;
                    controller.relativeRoot.setVisibility(View.VISIBLE);
                    controller.resultContainer.setVisibility(View.GONE);
                    controller.container.addView(controller.speakView);
                    // Clearing first restarts the hint animation from its beginning even if it was
                    // already running.
                    controller.maskIcon.clearAnimation();
                    controller.maskIcon.startAnimation(controller.dragAnim);
                    dismiss();
                }
            }
        });
        guideClickView = findViewById(R.id.guide_finish_click);
        // Guide mode animates the finish hint and prefills sample text, which fires the watcher
        // and enables both finish buttons. It also turns off back-button and outside-touch
        // dismissal, so the dialog only closes through the to-draw finish path.
        if (showGuide) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.draw_click_scale);
            guideClickView.clearAnimation();
            guideClickView.startAnimation(animation);
            inputView.setText("0岁");
            inputView.setSelection(inputView.getText().length());
            setCancelable(false);
        }
    }

    /**
     * Receives the entered text from either finish button, and only when it is non-empty.
     */
    public interface TextSubmitListener {
        void onSubmit(String text);
    }

    /**
     * Declares no methods; the guide-mode submit casts the stored instance to GuideController.
     */
    public interface DrawTextCallback{

    }
}
