/*
 * Runs the drawing step of a robot dialogue practice inside its host activity. onEntity receives
 * the current dialogue node, resolves its emotion file for the host and reveals an animated draw
 * button; pressing the button saves the node's study record and opens DrawExplainFragment for the
 * returned question record id. Skip, close and the back key all open one reusable quit dialog,
 * whose confirm saves the same record and hands the reply to RobotNextStepSubscriber. A dialect
 * label opens a picker that updates and saves the chosen dialect through DialectManager.
 */
package app.practice.listener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.base.fragment.TitleBarFragment;
import app.click.OnDebounceClickListener;
import app.practice.callback.AnswerCallback;
import app.practice.callback.PracticeCallback;
import app.practice.dialect.DialectAdapter;
import app.practice.dialect.DialectDialog;
import app.practice.storage.PracticeFileStorage;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.ui.dialog.ConfigDialog;
import app.util.ViewUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;
import practice.draw.guide.GuideEntryPopup;

/**
 * 描述：机器人练习中的绘图节点页面
 */
public class RobotDrawFragment extends TitleBarFragment implements AnswerCallback, GuideEntryPopup.GuideEntryListener, DialogInterface.OnKeyListener {

    public View rootView;
    // 保存场景id
    public String exerciseId;

    /**
     * 保存此次练习记录的id
     */
    public String studyRecordId;

    public TextView tipTextView;

    public String defaultEmotion;
    /**
     * Set only by onEntity; both save requests read its node id, so they must not run before
     * onEntity.
     */
    public RobotNextApi.Entity robotEntity;
    public DialectDialog pickerDialog;
    public PracticeCallback hostActivity;

    public ConfigDialog guideDialog;

    /**
     * 表情文件路径
     */
    public String emotionFilePath;

    public TextureView faceDetectView;
    public ImageView drawButton;

    // 微表情相关变量
    public MicroExpressionComponent microExpressionComponent;
    public IExpressionScore expressionScore;

    /**
     * 题的类型，做区分用的
     */
    public int stageType;

    public boolean superviseOpen = false;

    public DialectInfo selectedPractice;

    @Override
    public void onSkip() {
        showQuitDialog();
    }

    @Override
    public void onClose() {
        showQuitDialog();
    }

    /**
     * 显示退出确认对话框
     */
    public void showQuitDialog() {
        // The dialog is built once, so repeated skip, close or back presses reuse the same dialog
        // and its listeners.
        if (guideDialog == null) {
            guideDialog = new ConfigDialog(getContext(), 0, 0
                    , new ConfigDialog.DialogClickListener() {
                @Override
                public void onDialogClick(ConfigDialog configDialog, View holder) {
                    // Both buttons route their clicks to the dialog itself, which passes them to
                    // the three-argument onDialogClick below.
                    holder.findViewById(R.id.confirm).setOnClickListener(configDialog);
                    holder.findViewById(R.id.cancel).setOnClickListener(configDialog);
                }

                @Override
                public void onDialogClick(ConfigDialog dialog, View holder, View v) {
                    if (v.getId() == R.id.confirm) {
                        dialog.dismiss();
                        addWaiting();
                        // This is the same save request as the draw button's, but the reply goes
                        // to a RobotNextStepSubscriber built around this fragment.
                        ZNApiExecutor.execute(new SaveDrawNodeStudyRecordApi(robotEntity.getDialogueNode()
                                .getDialogueNodeId(), studyRecordId).build(), new RobotNextStepSubscriber(RobotDrawFragment.this), RobotDrawFragment.this);
                    } else if (v.getId() == R.id.cancel) {
                        dialog.dismiss();
                    }

                }
            }, R.layout.zn_dialog_confirm_quit_draw_guide);
        }
        guideDialog.show();
    }


    /**
     * 显示Draw按钮，并设置其点击处理
     */
    public final void showDrawButton() {
        // The button grows from 0.8 to full scale over 240 ms; calling this again resets the scale
        // and replaces the click listener instead of adding a second one.
        drawButton.setScaleX(.8f);
        drawButton.setScaleY(.8f);
        drawButton.setVisibility(View.VISIBLE);
        ViewCompat.animate(drawButton).setDuration(240).scaleX(1f).scaleY(1f).withStartAction(new DisableViewRunnable(this)).withEndAction(new EnableViewRunnable(this)).setInterpolator(new DecelerateInterpolator()).start();
        drawButton.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View v) {
                addWaiting();
                ZNApiExecutor.execute(new SaveDrawNodeStudyRecordApi(robotEntity.getDialogueNode().getDialogueNodeId(),
                                studyRecordId).build(),
                        new ZNApiSubscriber() {
                            @Override
                            public void onError(Throwable e) {
                                cancelWaiting();
                                ViewUtils.showToastRes(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onNext(Object response) {
                                GenericResp resp = (GenericResp) response;
                                cancelWaiting();
                                // A reply without a body gets the same network error toast as a
                                // failed request.
                                if (resp != null && resp.getBody() != null) {
                                    // Micro-expression capture is unregistered before the explain
                                    // fragment opens; the component may be null here.
                                    if (microExpressionComponent != null) {
                                        microExpressionComponent.unregister();
                                    }
                                    SaveDrawNodeStudyRecordApi.Entity entity =
                                            (SaveDrawNodeStudyRecordApi.Entity) resp.getBody();
                                    // Opened for result with request code 0;
                                    // ExpressionScoreResultListener receives its outcome.
                                    getBaseActivity().startDialogFragmentForResult(DrawExplainFragment.newInstance(emotionFilePath, entity.getIdMlnItrainQuestionRecord(),
                                            robotEntity.getDialogueNode().getDrawStepList(),
                                            stageType, expressionScore, superviseOpen, studyRecordId), 0, new ExpressionScoreResultListener(RobotDrawFragment.this), false);
                                } else {
                                    ViewUtils.showToastRes(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
                                }
                            }
                        }, RobotDrawFragment.this);
            }
        });
    }

    @Override
    public void onGuideStart() {

    }

    // 处理对话
    @Override
    public void onEntity(RobotNextApi.Entity entity) {
        rootView.setVisibility(View.VISIBLE);
        this.robotEntity = entity;
        String path = robotEntity.getDialogueNode().getEmotionFileName();
        // The node's own emotion file wins and defaultEmotion is the fallback; if both are empty,
        // the host is not told of a step change and only the button appears.
        if (TextUtils.isEmpty(path)) {
            path = defaultEmotion;
        }
        if (TextUtils.isEmpty(path)) {
            showDrawButton();
        } else {
            // The name is resolved inside the exercise's storage, and the resolved path is passed
            // to the host through onStepChanged.
            emotionFilePath = PracticeFileStorage.findExistingFile(getActivity(), exerciseId, path);
            hostActivity.onStepChanged(emotionFilePath);
            // The button is hidden first and then shown again by showDrawButton, which restarts
            // its pop-in animation.
            drawButton.setVisibility(View.GONE);
            showDrawButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the layout root's layout parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.zn_fragment_robot_draw, null);
        // The hosting activity must implement PracticeCallback, or this cast throws
        // ClassCastException.
        hostActivity = (PracticeCallback) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the ids and defaultEmotion stay null and stageType stays 0.
        if (bundle != null) {
            // The keys, including the spelling exercies_id, must match exactly what the caller put
            // in the bundle.
            exerciseId = bundle.getString("exercies_id");
            studyRecordId = bundle.getString("study_record_id");

            defaultEmotion = bundle.getString("key_robot_default_emotion");
            stageType = bundle.getInt("key_stage_type", 0);
        }
        drawButton = (ImageView) rootView.findViewById(R.id.draw_btn);

        tipTextView = (TextView) rootView.findViewById(R.id.dialect_tip_simple_tv);

        // The saved dialect must be non-null, since its name is read right away.
        selectedPractice = DialectManager.InstanceHolder.INSTANCE.getSavedDialect();
        tipTextView.setText(selectedPractice.name);
        pickerDialog = new DialectDialog(getActivity(), new DialectAdapter.Listener() {
            @Override
            public void onItemSelected(DialectInfo selectedPractice) {
                RobotDrawFragment.this.selectedPractice = selectedPractice;
                RobotDrawFragment.this.tipTextView.setText(selectedPractice.name);
                // Each selection updates the field, the label and the saved dialect, then closes
                // the picker.
                DialectManager.InstanceHolder.INSTANCE.saveDialect(selectedPractice);
                pickerDialog.dismiss();
                ViewUtils.animateShow(tipTextView, null);
            }
        });
        // Brings the label back whenever the picker closes, including when it closes without a
        // choice.
        pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewUtils.animateShow(tipTextView, null);
            }
        });

        tipTextView.setOnClickListener(new OnDebounceClickListener() {
            @Override
            public void onClockClick(View v) {
                // The label stays hidden while the picker is open, and the picker opens at the
                // current dialect.
                ViewUtils.animateHide(tipTextView, null);
                pickerDialog.showAt(selectedPractice);
            }
        });

    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keycode, KeyEvent keyEvent) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            // The back key on an attached dialog asks whether to quit, like the close button.
            // Other keys are not consumed.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                showQuitDialog();
            }
            // Both DOWN and UP of the back key are consumed, so the dialog's default back handling
            // never runs, and acting only on UP opens the quit dialog once per press.
            return true;
        }
        return false;
    }
}
