/*
 * Runs a form-filling screen. A static starter puts a source tag and ids into the intent, and
 * initListeners reads them and asks for storage permission. Once the permission is granted,
 * initView picks a loader, and the loader fetches an AppsInfoVo and passes it to bindForm.
 * bindForm builds one FieldElement per field descriptor into formLayout and the shared elements
 * list, restores saved values by position for reworks and drafts, and sets up the recipient and
 * copy-user grids. Validation, auto-compute refresh, lifecycle forwarding, video-call guards and
 * SubmitDialog all walk that same elements list, and the dialog's success callback decides how the
 * screen closes.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameContentInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.list.refresh.ViewHolder;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util.direct.event.EventDirect;
import app.permission.PermissionHelper;
import app.util.bus.event.EventBase;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.workstation.element.AutoComputeElement;
import app.workstation.element.ChoiceClassElement;
import app.workstation.element.ChoiceElement;
import app.workstation.element.ChoiceRecordElement;
import app.workstation.element.DateElement;
import app.workstation.element.DepartmentElement;
import app.workstation.element.ElementListener;
import app.workstation.element.FieldElement;
import app.workstation.element.FileElementHolder;
import app.workstation.element.GradeRadioHolder;
import app.workstation.element.NumberHolder;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.PictureDescElement;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.TextDescElement;
import app.workstation.element.TextElementView;
import app.workstation.element.UserSelectElementViewHolder;
import app.workstation.element.VideoCallElementView;
import app.workstation.element.VideoElementViewHolder;
import app.workstation.WorkstationAppLauncher;
import app.workstation.submit.SubmitDialog;
import app.core.ui.style.color.text.TextStyler;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkstationAppEditorActivity extends SaasBaseActivity implements ElementListener, View.OnClickListener, RecordElementViewHolder.RecordListener {

    /**
     * Request codes for the recipient and copy-user pickers. onActivityResult first forwards every
     * result to currentElement and only then matches these codes, so an element's own request
     * codes need to differ from them, or its results would also be read as picker results.
     */
    private static final int REQUEST_FOR_SEND = 2018;
    private static final int REQUEST_FOR_COPY = 2019;

    // 布局
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mLayoutForm)
    public LinearLayout formLayout;

    // 发送对象
    @BindView(id = R.id.mLayoutSendUser)
    public LinearLayout sendUserLayout;
    // 没有发送对象且不可编辑时,显示此tv
    @BindView(id = R.id.mTvSendUserTips)
    public TextView sendUserTipsText;
    @BindView(id = R.id.mGridViewSendUserList)
    public GridView sendUserGrid;
    @BindView(id = R.id.mLayoutCopyUser)
    public LinearLayout copyUserLayout;
    /**
     * Made visible in bindForm when isCcNotNull() is 1; nothing in this class hides it again.
     */
    @BindView(id = R.id.mTvCopyUserRequired)
    public View copyUserRequiredView;
    // 没有抄送对象且不可编辑时,显示此tv
    @BindView(id = R.id.mTvCopyUserTips)
    public TextView copyUserTipsText;
    @BindView(id = R.id.mGridViewCopyUserList)
    public GridView copyUserGrid;

    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;
    @BindView(id = R.id.mLayoutVideoCalls)
    public LinearLayout videoCallsLayout;
    @BindView(id = R.id.mLayoutVideoCallsFull)
    public LinearLayout videoCallsFullLayout;
    @BindView(id = R.id.mTvSaveDraft)
    public TextView saveDraftText;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;

    // 来源
    public String fromTag;

    // 应用
    public AppsInfoVo appsInfo;
    /**
     * Starts empty, so initView's header.setup gets an empty title; the loaders set the real title
     * once the response arrives.
     */
    public String appsName = "";
    /**
     * Taken from the intent, except in rework: that intent carries only submitId, so
     * loadSubmitData copies mainId from the response. Every FileElementHolder built in bindForm
     * receives this value.
     */
    public long mainId;
    /**
     * Read only when fromTag is RE_WORK; a missing or non-positive value closes the screen in
     * initListeners.
     */
    public long submitId;
    /**
     * 0 when the intent lacks it. submitForm passes it to SubmitDialog as the cache id for every
     * source, and uses it as the source id when fromTag is TASK.
     */
    public long taskItemId;
    /**
     * Used as the source id only when fromTag is CLASS; 0 otherwise.
     */
    public long classEventResId;

    // 字段列表
    public List<FieldElement> elements = new ArrayList<>();
    /**
     * Filled in bindForm only for a rework or a draft, one entry per field in the order of
     * getAppsFieldList(). Each element reads its entry by that same index, so for a new form the
     * list stays empty and nothing is restored.
     */
    public List<AppsSubmitFieldVo> submitFields = new ArrayList<>();
    /**
     * The two user grids wrap these lists by reference. onActivityResult and the delete buttons
     * change them in place so the adapters see the change. bindForm may swap in the lists from
     * appsInfo, but it does so before updateToView and updateCcView create the adapters.
     */
    public List<UserInfoVo> toList = new ArrayList<>();
    public List<UserInfoVo> ccList = new ArrayList<>();

    /**
     * Created only when the matching grid is shown; the adapter stays null when updateToView or
     * updateCcView hides the layout or returns early.
     */
    public UserGridAdapter toUserAdapter;
    public UserGridAdapter copyUserAdapter;
    // 表单已初始化
    public boolean initialized = false;

    /**
     * A non-empty value, set only by startFromGame, makes a successful final submit go to
     * saveGameResult instead of the detail screen.
     */
    public String questContentInstId = "";
    // 游戏详情
    public GameContentInfoVo gameContentInfo;
    // 草稿
    public String serialUuid;

    // 已编辑
    public boolean edited = false;

    // 任务计划
    public long planId;

    /**
     * Tags the start as CLASS; classEventResId becomes the source id that submitForm sends, with
     * source type 2.
     */
    public static void startFromWorkstation(Context context, long mainId, long classEventResId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("classEventResId", classEventResId);
        intent.putExtra("fromTag", "CLASS");
        context.startActivity(intent);
    }

    /**
     * This is the only starter that supplies gameContentInfoVo, which submitForm and
     * saveGameResult dereference for GAME. initListeners reads it back with getSerializable, so
     * the object has to travel as a Serializable extra.
     */
    public static void startFromGame(Context context, long mainId, String questContentInstId, GameContentInfoVo gameContentInfoVo) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("questContentInstId", questContentInstId);
        intent.putExtra("gameContentInfoVo", gameContentInfoVo);
        intent.putExtra("fromTag", "GAME");
        context.startActivity(intent);
    }

    /**
     * A new WORK form: serialUuid stays empty, so loadAppsInfo fetches by mainId and the header
     * shows the history icon.
     */
    public static void startFromWork(Context context, long mainId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("fromTag", "WORK");
        context.startActivity(intent);
    }

    /**
     * The tag is passed through as given. A tag other than WORK, CLASS, TASK, GAME, TRAINERS or
     * RE_WORK still loads through loadAppsInfo and submits with source type 0 and source id 0.
     */
    public static void startFromTag(Context context, long mainId, String fromTag) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("fromTag", fromTag);
        context.startActivity(intent);
    }

    /**
     * No mainId is put, so it reads as 0 and loadAppsInfo fetches by serialUuid instead. The
     * non-empty serialUuid also makes bindForm restore saved values and makes the header menu
     * offer the draft actions.
     */
    public static void startFromSerial(Context context, String serialUuid) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("serialUuid", serialUuid);
        intent.putExtra("fromTag", "WORK");
        context.startActivity(intent);
    }

    /**
     * Takes an Activity because the result comes back to it under request code 3000. On success,
     * submitForm sets RESULT_OK with the new submitId.
     */
    public static void startReworkForResult(Activity context, long submitId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("fromTag", "RE_WORK");
        intent.putExtra("submitId", submitId);
        context.startActivityForResult(intent, 3000);
    }

    /**
     * taskItemId becomes both the source id (type 3) and the dialog cache id, and loading goes
     * through loadTaskAppsInfo.
     */
    public static void startFromTask(Context context, long mainId, long taskItemId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("taskItemId", taskItemId);
        intent.putExtra("fromTag", "TASK");
        context.startActivity(intent);
    }

    /**
     * TRAINERS hides the header menu icon, loads through loadAppsInfo, and submits planId as the
     * source id with type 5.
     */
    public static void startFromPlan(Context context, long mainId, long planId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("planId", planId);
        intent.putExtra("fromTag", "TRAINERS");
        context.startActivity(intent);
    }

    /**
     * Same as startFromSerial, but under TRAINERS, so the header menu icon is hidden and planId
     * becomes the submit source id.
     */
    public static void startFromSerialPlan(Context context, String serialUuid, long planId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("serialUuid", serialUuid);
        intent.putExtra("planId", planId);
        intent.putExtra("fromTag", "TRAINERS");
        context.startActivity(intent);
    }

    /**
     * RE_WORK matches no case in submitForm's switch, so planId is read in initListeners but isn't
     * sent as a source id.
     */
    public static void startReworkWithPlan(Activity context, long submitId, long planId) {
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("fromTag", "RE_WORK");
        intent.putExtra("submitId", submitId);
        intent.putExtra("planId", planId);
        context.startActivityForResult(intent, 3000);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Bundle bundle = getIntent().getExtras();
        // Without extras none of the ids can be read, so the screen closes before it registers for
        // events or asks for permissions.
        if (null == bundle) {
            showToast(getString(R.string.workstation_app_editor_activity_001));
            finish();
            return;
        }
        // 注册EventBus
        registerEventBus();
        // Created before any form is bound, so refreshExprElements has something to post to; it
        // does nothing while handler is null.
        handler = new Handler();
        // 来源、mainId
        fromTag = bundle.getString("fromTag", "");
        // In rework mainId stays 0 here; loadSubmitData fills it in from the response.
        if (fromTag.equals("RE_WORK")) {
            // 重填带过来的是submitId
            submitId = bundle.getLong("submitId", 0L);
            // A missing extra defaults to 0, so this check rejects both an absent and a
            // non-positive submitId.
            if (submitId < 1) {
                showToast(getString(R.string.workstation_app_editor_activity_001));
                finish();
                return;
            }
        } else {
            // Not validated. The draft starters put no mainId, so it is 0 for them and
            // loadAppsInfo fetches by serialUuid.
            mainId = bundle.getLong("mainId", 0L);
        }
        // 获取工作台详情任务相关标识
        taskItemId = getIntent().getLongExtra("taskItemId", 0L);
        // Both values default to 0 when the starter didn't put them.
        classEventResId = getIntent().getLongExtra("classEventResId", 0L);

        questContentInstId = bundle.getString("questContentInstId", "");
        // null for every starter except startFromGame.
        gameContentInfo = (GameContentInfoVo) bundle.getSerializable("gameContentInfoVo");

        // 获取草稿ID
        serialUuid = bundle.getString("serialUuid", "");
        // 任务计划ID
        planId = bundle.getLong("planId", 0);
        // 检查权限 (文件读写权限)
        permissionHelper = new PermissionHelper(this);
        // Form loading waits on this permission. onGranted runs initView, and onDenied shows a
        // dialog that closes the screen whichever button is pressed. Results come back through
        // onRequestPermissionsResult, which forwards them to permissionHelper.
        permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                initView();
            }

            @Override
            public void onRequesting() {
            }

            @Override
            public void onDenied() {
                requestPermissionDialog();
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.workstation_app_editor_activity);
    }

    /**
     * 提交前逐个校验附件字段
     *
     * @param list
     * @param index
     */
    public final void validateCcFields(final List<FileElementHolder> list, final int index) {
        // Checks attachment holders one at a time: each holder's callback starts the check for
        // index + 1, and the last passing holder leads to confirmCancel. The caller must pass a
        // non-empty list and a valid index; validateAllFields starts it at 0 only when the list is
        // non-empty.
        list.get(index).validate(new FileElementHolder.ValidateCallback() {
            @Override
            public void onValidated(boolean passed, int reason) {
                if (passed) {
                    // Example with three holders: passing at index 0 and 1 recurses, and passing
                    // at index 2 (size - 1) opens the final confirmation.
                    if (index == list.size() - 1) {
                        // 检查完毕
                        confirmCancel();
                    } else {
                        // 检查后续
                        validateCcFields(list, index + 1);
                    }
                } else {
                    // Reason 1 shows the same message validateAllFields uses for an empty ordinary
                    // field. Reason 3 delegates to the holder's own clear prompt, and any other
                    // failing reason only scrolls.
                    if (reason == 1) {
                        showToast(getString(R.string.workstation_app_editor_activity_009));
                    } else if (reason == 2) {
                        showToast(getString(R.string.file_element_view_holder_007));
                    } else if (reason == 3) {
                        list.get(index).showClearConfirm();
                    }
                    // The chain stops at the first failing holder, so later attachments are not
                    // checked until the user submits again.
                    scrollView.smoothScrollTo(0, list.get(index).getView().getTop());
                }
            }
        });
    }

    /**
     * 保存草稿前逐个校验附件字段（允许未填写）
     *
     * @param list
     * @param index
     */
    public final void validateToFields(final List<FileElementHolder> list, final int index) {
        // Same one-at-a-time recursion as validateCcFields, but it ends in submitForm(true), which
        // saves a draft.
        list.get(index).validate(new FileElementHolder.ValidateCallback() {
            @Override
            public void onValidated(boolean passed, int reason) {
                // Reason 1 counts as passing here but fails in validateCcFields; apart from the
                // final step, that is the only difference between the two chains.
                if (passed || reason == 1) {
                    if (index == list.size() - 1) {
                        // 检查完毕
                        submitForm(true);
                    } else {
                        // 检查后续
                        validateToFields(list, index + 1);
                    }
                } else {
                    if (reason == 2) {
                        showToast(getString(R.string.file_element_view_holder_007));
                    } else if (reason == 3) {
                        list.get(index).showClearConfirm();
                    }
                    scrollView.smoothScrollTo(0, list.get(index).getView().getTop());
                }
            }
        });
    }

    /**
     * 校验字段是否完整
     *
     * @return
     */
    public final boolean validateAllFields() {
        // 待校验的附件
        List<FileElementHolder> list = new ArrayList<>();
        // Attachment holders are only collected in this pass; hasValue() is checked for the other
        // elements in form order.
        for (int i = 0; i < elements.size(); i++) {
            FieldElement current = elements.get(i);
            if (current instanceof FileElementHolder) {
                list.add((FileElementHolder) current);
                continue;
            }
            // The first element without a value ends validation at once, so later fields, the
            // recipients and the attachments are not checked.
            if (!current.hasValue()) {
                scrollView.smoothScrollTo(0, current.getView().getTop());
                if (current instanceof AutoComputeElement) {
                    // 自动计算字段
                    showToast(getString(R.string.workstation_app_editor_activity_014));
                } else {
                    // 一般字段
                    showToast(getString(R.string.workstation_app_editor_activity_009));
                }
                return false;
            }
        }
        // 必须要有接收对象
        if (ViewUtils.isListEmpty(toList)) {
            scrollView.smoothScrollTo(0, sendUserLayout.getTop());
            showToast(getString(R.string.workstation_app_editor_activity_010));
            return false;
        }
        // 抄送必填
        if (appsInfo.isCcNotNull() == 1) {
            if (ViewUtils.isListEmpty(ccList)) {
                scrollView.smoothScrollTo(0, copyUserLayout.getTop());
                showToast(getString(R.string.workstation_app_editor_activity_011));
                return false;
            }
        }
        // 最后校验附件
        if (!ViewUtils.isListEmpty(list)) {
            validateCcFields(list, 0);
            return false;
        }
        // Reached only when the form has no attachment fields; onClick then opens the confirmation
        // directly.
        return true;
    }

    /**
     * Returns true as soon as any video call element reports isCalling(). Submit, draft saving and
     * user picking use it to refuse while a call is active.
     */
    public final boolean hasVideoCallBusyElement() {
        for (FieldElement element : elements) {
            if (element instanceof VideoCallElementView) {
                VideoCallElementView v = ((VideoCallElementView) element);
                if (v.isCalling()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives every element its onDetach callback; onDestroy calls this after the header is
     * released.
     */
    public final void releaseElements() {
        for (FieldElement element : elements) {
            element.onDetach();
        }
    }

    public Handler handler;
    /**
     * Set by onElementClicked to the last element the user clicked. Only this element receives
     * forwarded activity results, permission results and EventBus events, so an element must
     * report a click before starting anything that answers through those callbacks.
     */
    public FieldElement currentElement;
    /**
     * Created in initListeners once the bundle is valid; onRequestPermissionsResult checks for
     * null because a result can arrive while it is still unset.
     */
    public PermissionHelper permissionHelper;

    /**
     * Marks the form edited only after bindForm has set initialized, so updates that arrive while
     * saved values are being restored don't count. handleBack later uses the flag to decide
     * whether to offer saving a draft.
     */
    @Override
    public void onElementUpdated(FieldElement element) {
        if (initialized) {
            edited = true;
        }
        refreshExprElements(element.getId());
    }

    /**
     * Remembers the element so later results and events can be routed back to it.
     */
    @Override
    public void onElementClicked(FieldElement element) {
        this.currentElement = element;
    }

    /**
     * 挂载需要表达式计算的字段
     */
    public final void linkExprElements() {
        // Runs once, after every element is built, so each auto-compute element computes against
        // the complete list, including fields defined after it. Elements without an expression or
        // without an operand list are skipped.
        for (FieldElement current : elements) {
            if (current instanceof AutoComputeElement) {
                AutoComputeElement compute = (AutoComputeElement) current;
                AppsFieldExprVo expr = compute.getExpr();
                if (expr != null && expr.getOperandList() != null) {
                    compute.computeExpr(elements);
                }
            }
        }
    }

    /**
     * 刷新计算字段的值
     *
     * @param referElementId
     */
    public final void refreshExprElements(final long referElementId) {
        // Posts the recompute to the handler, so it runs after the current update callback returns
        // rather than inside it. Only auto-compute elements whose operand list contains the
        // updated element's id recompute.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (FieldElement current : elements) {
                        if (current instanceof AutoComputeElement) {
                            AutoComputeElement compute = (AutoComputeElement) current;
                            AppsFieldExprVo expr = compute.getExpr();
                            if (expr != null && expr.getOperandList() != null) {
                                // Example: an auto-compute field with operands 11 and 12
                                // recomputes when field 12 changes, but not when field 13 does.
                                if (expr.getOperandList().contains(referElementId)) {
                                    compute.computeExpr(elements);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentElement != null) {
            // Every result reaches the last-clicked element, whatever its request code, before the
            // picker codes are checked.
            currentElement.onActivityResult(requestCode, resultCode, data);
        }
        // A picker result replaces the list completely: the list is cleared first, so an OK result
        // without data leaves it empty, while a cancelled result keeps the old list. The list is
        // changed in place because the adapter holds this same instance.
        if (requestCode == REQUEST_FOR_SEND && RESULT_OK == resultCode) {
            toList.clear();
            if (data != null) {
                List<UserInfoVo> result = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (null != result) {
                    toList.addAll(result);
                }
            }
            // Non-null here, because REQUEST_FOR_SEND is started only from the add slot of the
            // mode 1 adapter that updateToView stores in toUserAdapter.
            toUserAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_FOR_COPY && RESULT_OK == resultCode) {
            ccList.clear();
            if (null != data) {
                List<UserInfoVo> result = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (null != result) {
                    ccList.addAll(result);
                }
            }
            // Likewise non-null: REQUEST_FOR_COPY is started only from a mode 2 adapter, which
            // only updateCcView creates.
            copyUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after the form submission succeeds and sends the new id as examResultId, together with
     * the quest ids. On success it opens GameResultActivity and closes; on error it only shows the
     * message and keeps the screen open. Requires gameContentInfo to be non-null.
     */
    public final void saveGameResult(long examResultId) {
        showLoading();
        SavePassResultVo params = new SavePassResultVo();
        params.setExamResultId(examResultId);
        params.setQuestContentInstId(questContentInstId);
        params.setQuestId(gameContentInfo.getQuestId());
        ApiRequests.submitExamResult(params, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int count, String totalCount) {
                dismissLoading();
                if (null != gameContentInfo) {
                    GameResultActivity.start(context, gameContentInfo.getGameId(), gameContentInfo.getQuestId(), gameContentInfo.getGameInstId(), gameContentInfo.getQuestInstId(),
                            gameContentInfo.getTaskItemId(), true, true);
                }
                finish();
            }
        });
    }

    /**
     * Sends a request for serialUuid. On success it shows a message, posts a data refresh event
     * and closes the screen; on error it shows the server message and stays.
     */
    public final void deleteDraft() {
        showLoading();
        ApiRequests.getSerialDetail(serialUuid, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int count, String totalCount) {
                dismissLoading();
                showToast(getString(R.string.workstation_app_editor_activity_024));
                EventPoster.postDataRefresh();
                finish();
            }
        });
    }

    public final void handleBack() {
        // 视频通话中
        for (FieldElement element : elements) {
            if (element instanceof VideoCallElementView) {
                VideoCallElementView video = (VideoCallElementView) element;
                if (video.isCalling()) {
                    // An established call is hung up, otherwise a message is shown. Either way the
                    // back press is consumed, so a second back is needed after hanging up.
                    if (video.isInCall()) {
                        video.hangUp();
                    } else {
                        showToast(getString(R.string.workstation_app_editor_activity_021));
                    }
                    return;
                }
            }
        }
        // Rework offers no draft option: confirming leaves without saving, and cancelling stays on
        // the form.
        if (fromTag.equals("RE_WORK")) {
            new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_016), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean fromToggle) {
                }

                @Override
                public void onSure(boolean fromToggle) {
                    finish();
                }
            }).show();
            return;
        }
        // 有编辑
        if (edited) {
            // The cancel callback closes and discards the edits, while the confirm callback goes
            // through confirmLeave to save a draft. If draft validation fails there, the screen
            // stays open.
            new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_018), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean fromToggle) {
                    finish();
                }

                @Override
                public void onSure(boolean fromToggle) {
                    confirmLeave();
                }
            }).negativeText(getString(R.string.workstation_app_editor_activity_019)).positiveText(getString(R.string.workstation_app_editor_activity_020)).show();
            return;
        }
        finish();
    }

    /**
     * 重工 加载需要的数据
     */
    public final void loadSubmitData() {
        // Rework loader. A network error closes the screen, and a successful response is parsed
        // and then bound.
        ApiRequests.getSubmitDetail(submitId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onListResult(String result, int count, String totalCount) {
                appsInfo = JsonUtils.parseBean(result, AppsInfoVo.class);
                if (null == appsInfo) {
                    showToast(getString(R.string.workstation_app_editor_activity_001));
                    finish();
                    return;
                }
                // reset the mainId
                mainId = appsInfo.getMainId();
                appsName = appsInfo.getAppsName();
                header.setTitle(appsName);
                // 绑定表单
                bindForm();
            }
        });
    }

    /**
     * load the apps info for new or draft filling
     */
    public final void loadAppsInfo() {
        // The same callback serves both requests; a parse failure closes the screen with a data
        // error message.
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onListResult(String result, int count, String totalCount) {
                appsInfo = JsonUtils.parseBeanSafe(result, AppsInfoVo.class);
                if (null == appsInfo) {
                    dismissLoading();
                    showToast(getString(R.string.scho_data_error));
                    finish();
                    return;
                }
                appsName = appsInfo.getAppsName();
                header.setTitle(appsName);
                // 绑定表单
                bindForm();
            }
        };
        // Example: startFromSerial leaves mainId at 0 with a non-empty serialUuid, so the fetch
        // goes by serialUuid; startFromWork goes through fetchMainDetail2 with mainId.
        if (TextUtils.isEmpty(serialUuid)) {
            ApiRequests.fetchMainDetail2(mainId, callback);
        } else {
            ApiRequests.fetchBySerialUuid(serialUuid, callback);
        }
    }

    /**
     * for task, class and game form filling
     */
    public final void loadTaskAppsInfo() {
        // Any failure, whether a network error or an unparsable response, falls back to
        // loadAppsInfo. The TASK, CLASS and GAME starters set no serialUuid, so that fallback
        // fetches through fetchMainDetail2 with mainId.
        ApiRequests.fetchMainDetail(mainId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                loadAppsInfo();
            }

            @Override
            public void onListResult(String result, int count, String totalCount) {
                appsInfo = JsonUtils.parseBeanSafe(result, AppsInfoVo.class);
                if (null == appsInfo) {
                    loadAppsInfo();
                    return;
                }
                appsName = appsInfo.getAppsName();
                // Overwrites the intent value with the response's serialUuid. A non-empty value
                // makes bindForm restore the returned field values and makes a successful submit
                // post a data refresh.
                serialUuid = appsInfo.getSerialUuid();
                header.setTitle(appsName);
                // 绑定表单
                bindForm();
            }
        });
    }

    public final void bindForm() {
        // Logs entry to the form with its main id and version; the same event name is reused in
        // onResume, onStop and onDestroy.
        WorkstationAppLauncher.postEvent("填写表单", String.format("进入表单 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));
        // 未初始化
        initialized = false;
        // 重工
        if (fromTag.equals("RE_WORK") || !TextUtils.isEmpty(serialUuid)) {
            // 恢复字段值
            submitFields.clear();
            // Builds one AppsSubmitFieldVo per field, in the same order, so entry i lines up with
            // the element built for field i below.
            for (AppsFieldVo f : appsInfo.getAppsFieldList()) {
                AppsSubmitFieldVo fVo = new AppsSubmitFieldVo();
                fVo.setId(f.getId());
                fVo.setValue(f.getValue());
                fVo.setValueList(f.getValueList());
                fVo.setDeptValue(f.getDeptValue());
                submitFields.add(fVo);
            }
        }
        // 接收对象
        if (!ViewUtils.isListEmpty(appsInfo.getToList())) {
            // Replaced only when the response list is non-empty; otherwise the current list stays.
            toList = appsInfo.getToList();
        }
        // 抄送对象
        if (!ViewUtils.isListEmpty(appsInfo.getCcList())) {
            ccList = appsInfo.getCcList();
        }

        // 绑定字段
        if (!ViewUtils.isListEmpty(appsInfo.getAppsFieldList())) {
            // Clearing the views and the element list together keeps formLayout's children and
            // elements in step. Both are left untouched when the response has no fields.
            formLayout.removeAllViews();
            elements.clear();

            List<AppsFieldVo> appsFieldList = appsInfo.getAppsFieldList();
            for (int i = 0; i < appsFieldList.size(); i++) {
                AppsFieldVo current = appsFieldList.get(i);
                String fieldType = current.getFieldType();
                // A String switch throws NullPointerException on a null field type. Every known
                // case builds its element, restores entry i when present, sets this activity as
                // listener, adds the view and appends the element.
                switch (fieldType) {
                    case "DescText": // 文字说明
                        TextDescElement textDescElement = new TextDescElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            // The size check guards the index: with five fields but three entries,
                            // fields 3 and 4 would stay blank.
                            if (submitFields.size() > i) {
                                textDescElement.setValue(submitFields.get(i));
                            }
                        }
                        textDescElement.setListener(this);
                        formLayout.addView(textDescElement.getView());
                        elements.add(textDescElement);
                        break;
                    case "DescPic": // 图片说明
                        PictureDescElement pictureDescElement = new PictureDescElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                pictureDescElement.setValue(submitFields.get(i));
                            }
                        }
                        pictureDescElement.setListener(this);
                        formLayout.addView(pictureDescElement.getView());
                        elements.add(pictureDescElement);
                        break;
                    case "AutoCompute": // 自动计算
                        AutoComputeElement autoComputeElement = new AutoComputeElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                // Auto-compute fields restore through fillFromSubmit;
                                // linkExprElements runs on them once the loop finishes.
                                autoComputeElement.fillFromSubmit(submitFields.get(i));
                            }
                        }
                        autoComputeElement.setListener(this);
                        formLayout.addView(autoComputeElement.getView());
                        elements.add(autoComputeElement);
                        break;
                    case "TextArea": // 长文本
                        TextElementView textElementView = new TextElementView(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                textElementView.setValue(submitFields.get(i));
                            }
                        }
                        textElementView.setListener(this);
                        formLayout.addView(textElementView.getView());
                        elements.add(textElementView);
                        break;
                    case "Number": // 数字输入框
                        NumberHolder numberHolder = new NumberHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                numberHolder.restoreValue(submitFields.get(i));
                            }
                        }
                        numberHolder.setListener(this);
                        formLayout.addView(numberHolder.getView());
                        elements.add(numberHolder);
                        break;
                    case "DateTime": // 日期时间选择框
                    case "Date": // 日期选择框
                        DateElement dateElement = new DateElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                dateElement.setValue(submitFields.get(i));
                            }
                        }
                        dateElement.setListener(this);
                        formLayout.addView(dateElement.getView());
                        elements.add(dateElement);
                        break;
                    case "Attachment": // 附件 - 文件列表
                        // Attachment holders also receive mainId and, as source id, the serialUuid
                        // from the response rather than the intent.
                        FileElementHolder server = new FileElementHolder(context, current.getId(), mainId, current);
                        server.setSourceId(appsInfo.getSerialUuid());
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            // 加载提交数据
                            if (submitFields.size() > i) {
                                server.loadSubmitValue(submitFields.get(i));
                            }
                        }
                        // In rework the holder shows only what loadSubmitValue restored; other
                        // sources also fetch the remote file list.
                        if (!fromTag.equals("RE_WORK")) {
                            server.fetchRemoteFiles(false, false);
                        }
                        server.setListener(this);
                        formLayout.addView(server.getView());
                        elements.add(server);
                        break;
                    case "Image": // 图片
                        PhotoElementViewHolder photoHolder = new PhotoElementViewHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                photoHolder.bindValue(submitFields.get(i));
                            }
                        }
                        photoHolder.setListener(this);
                        formLayout.addView(photoHolder.getView());
                        elements.add(photoHolder);
                        break;
                    case "Video":
                        VideoElementViewHolder video = new VideoElementViewHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                video.setValueFrom(submitFields.get(i));
                            }
                        }
                        video.setListener(this);
                        formLayout.addView(video.getView());
                        elements.add(video);
                        break;
                    case "Voice":
                        RecordElementViewHolder recordElementViewHolder = new RecordElementViewHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                recordElementViewHolder.bindValue(submitFields.get(i));
                            }
                        }
                        recordElementViewHolder.setListener(this);
                        // Voice elements additionally report playback and recording starts, so
                        // onVoiceStarted and onVoiceRecordStarted can pause the others.
                        recordElementViewHolder.setRecordListener(this);
                        formLayout.addView(recordElementViewHolder.getView());
                        elements.add(recordElementViewHolder);
                        break;
                    case "SelectOneDept":
                        DepartmentElement deptElement = new DepartmentElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                deptElement.setValue(submitFields.get(i));
                            }
                        }
                        deptElement.setListener(this);
                        formLayout.addView(deptElement.getView());
                        elements.add(deptElement);
                        break;
                    case "SelectOneUser": // 单选用户
                    // Single and multi user selection share one holder type, as do RadioButton and
                    // CheckBox, and Date and DateTime.
                    case "SelectMultiUser":
                        UserSelectElementViewHolder myElement = new UserSelectElementViewHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                myElement.bindValue(submitFields.get(i));
                            }
                        }
                        myElement.setListener(this);
                        formLayout.addView(myElement.getView());
                        elements.add(myElement);
                        break;
                    case "RadioButton": // 单选框与多选框合并处理
                    case "CheckBox":
                        ChoiceElement radioElement = new ChoiceElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                radioElement.fillFromSubmit(submitFields.get(i));
                            }
                        }
                        radioElement.setListener(this);
                        formLayout.addView(radioElement.getView());
                        elements.add(radioElement);
                        break;
                    case "ClassStats":
                        ChoiceClassElement classElement = new ChoiceClassElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                classElement.fillFromSubmit(submitFields.get(i));
                            }
                        }
                        classElement.setListener(this);
                        formLayout.addView(classElement.getView());
                        elements.add(classElement);
                        break;
                    case "VideoCall":
                        // Built with the activity itself rather than context. The room name comes
                        // from the response's serialUuid, and the call draws into the two video
                        // layouts given below.
                        VideoCallElementView videoCall = new VideoCallElementView(this, current.getId(), current);
                        videoCall.setRoomName(appsInfo.getSerialUuid());
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                videoCall.setValue(submitFields.get(i));
                            }
                        }
                        videoCall.setListener(this);
                        videoCall.setViewContainers(videoCallsLayout, videoCallsFullLayout);
                        // An overload of setListener that takes the call's own listener, separate
                        // from the ElementListener set just above.
                        videoCall.setListener(new VideoCallElementView.VideoCallListener() {
                            @Override
                            public void onStart() {
                                // When a call starts, every element, including the call itself, is
                                // marked invalid with the busy message; when it closes, all are
                                // marked valid with an empty message.
                                for (FieldElement element : elements) {
                                    element.setValid(false, getString(R.string.workstation_video_call_element_003));
                                }
                            }

                            @Override
                            public void onCallClosed() {
                                for (FieldElement element : elements) {
                                    element.setValid(true, "");
                                }
                            }
                        });
                        formLayout.addView(videoCall.getView());
                        elements.add(videoCall);
                        break;
                    case "FormRecord": // 引用表单
                        ChoiceRecordElement choiceRecordElement = new ChoiceRecordElement(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                choiceRecordElement.setValue(submitFields.get(i));
                            }
                        }
                        choiceRecordElement.setListener(this);
                        formLayout.addView(choiceRecordElement.getView());
                        elements.add(choiceRecordElement);
                        break;
                    case "GradeRadio":
                        // 打分单选框
                        GradeRadioHolder gradeRadioHolder = new GradeRadioHolder(context, current.getId(), current);
                        if (!ViewUtils.isListEmpty(submitFields)) {
                            if (submitFields.size() > i) {
                                gradeRadioHolder.restoreSelection(submitFields.get(i));
                            }
                        }
                        gradeRadioHolder.setListener(this);
                        formLayout.addView(gradeRadioHolder.getView());
                        elements.add(gradeRadioHolder);
                        break;
                    // 温馨提示
                    default:
                        // An unknown field type stops bindForm at this return. linkExprElements,
                        // the recipient grids, showing the form and setting initialized are all
                        // skipped, so the header menu ignores clicks and the dialog's one button
                        // closes the screen.
                        dismissLoading();
                        new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_002), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean fromToggle) {
                                finish();
                            }

                            @Override
                            public void onCancel(boolean fromToggle) {
                            }
                        }).singleButton().positiveText(getString(R.string.workstation_app_editor_activity_003)).nonCancelable(true).show();
                        return;
                }
            }
            // 挂载需要表达式计算的字段
            linkExprElements();
        }

        // 接收对象
        if (!ViewUtils.isListEmpty(appsInfo.getToList())) {
            toList = appsInfo.getToList();
        }
        // 绑定发送对象
        updateToView();
        // 抄送开启
        if (appsInfo.isCcNotNull() == 1) {
            // The marker is only shown here; updateCcView decides whether the copy layout appears
            // at all.
            copyUserRequiredView.setVisibility(View.VISIBLE);
        }
        // 抄送对象
        if (!ViewUtils.isListEmpty(appsInfo.getCcList())) {
            ccList = appsInfo.getCcList();
        }
        // 绑定抄送对象
        updateCcView();
        // 填写按钮
        bottomLayout.setVisibility(View.VISIBLE);
        // 填写页
        scrollView.setVisibility(View.VISIBLE);

        // Matches showLoading in initView. initialized is set last, so element updates caused by
        // restoring values don't set edited.
        dismissLoading();
        initialized = true;
    }

    /**
     * Example: an empty copy list that isCcNotNull() requires, anonymous 0, and edit not allowed
     * shows the tips text, hides the grid, shows a message and keeps the layout visible without an
     * adapter. With an empty list, no requirement, anonymous 0 and editing allowed, the code falls
     * through and builds an editable grid with an add slot.
     */
    public final void updateCcView() {
        if (ViewUtils.isListEmpty(appsInfo.getCcList())) {
            if (appsInfo.isCcNotNull() == 1) {
                if (appsInfo.getIsCcAnonymous() == 1) {
                    // 是匿名，则不显示抄送
                    showToast(getString(R.string.workstation_app_editor_activity_005));
                    copyUserLayout.setVisibility(View.GONE);
                    return;
                } else if (appsInfo.getIsAllowEditCc() != 1) {
                    // 非匿名，且不允许自定义
                    copyUserTipsText.setText(R.string.workstation_app_editor_activity_005);
                    copyUserTipsText.setVisibility(View.VISIBLE);
                    copyUserGrid.setVisibility(View.GONE);
                    showToast(getString(R.string.workstation_app_editor_activity_005));
                    copyUserLayout.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                if (appsInfo.getIsCcAnonymous() == 1) {
                    // 不需要抄送，且抄送是匿名的，则不显示抄送信息
                    copyUserLayout.setVisibility(View.GONE);
                    return;
                } else if (appsInfo.getIsAllowEditCc() != 1) {
                    // 不需要抄送，抄送非匿名，但是无法编辑
                    copyUserLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // Only appsInfo's own list is made non-null here; the adapter below wraps the activity's
        // ccList.
        if (null == appsInfo.getCcList()) {
            appsInfo.setCcList(new ArrayList<UserInfoVo>());
        }
        // An anonymous copy setting hides the layout, but ccList is still passed to SubmitDialog
        // and validateAllFields still checks it when isCcNotNull() is 1.
        if (appsInfo.getIsCcAnonymous() == 1) {
            copyUserLayout.setVisibility(View.GONE);
        } else {
            copyUserTipsText.setVisibility(View.GONE);
            copyUserGrid.setNumColumns(5);
            // 抄送用户
            copyUserAdapter = new UserGridAdapter(context, 2, ccList);
            copyUserAdapter.setMaxCount(appsInfo.getCcMax());
            copyUserAdapter.setEditable(appsInfo.getIsAllowEditCc() == 1);
            copyUserGrid.setAdapter(copyUserAdapter);
            copyUserGrid.setVisibility(View.VISIBLE);
            copyUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors updateCcView without a required flag: with an empty list, an anonymous setting hides
     * the layout and a non-editable setting shows the tips text instead of the grid.
     */
    public final void updateToView() {
        if (ViewUtils.isListEmpty(appsInfo.getToList())) {
            if (appsInfo.getIsToAnonymous() == 1) {
                showToast(getString(R.string.workstation_app_editor_activity_004));
                sendUserLayout.setVisibility(View.GONE);
                return;
            } else if (appsInfo.getIsAllowEditTo() != 1) {
                sendUserTipsText.setText(getString(R.string.workstation_app_editor_activity_004));
                sendUserTipsText.setVisibility(View.VISIBLE);
                sendUserGrid.setVisibility(View.GONE);
                showToast(getString(R.string.workstation_app_editor_activity_004));
                sendUserLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (null == appsInfo.getToList()) {
            appsInfo.setToList(new ArrayList<UserInfoVo>());
        }
        if (appsInfo.getIsToAnonymous() == 1) {
            sendUserLayout.setVisibility(View.GONE);
        } else {
            sendUserTipsText.setVisibility(View.GONE);
            sendUserGrid.setNumColumns(5);
            // 发送用户
            toUserAdapter = new UserGridAdapter(context, 1, toList);
            toUserAdapter.setMaxCount(appsInfo.getToMax());
            toUserAdapter.setEditable(appsInfo.getIsAllowEditTo() == 1);
            sendUserGrid.setAdapter(toUserAdapter);
            sendUserGrid.setVisibility(View.VISIBLE);
            sendUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the users as a grid plus an optional trailing add slot. It is an inner class so its
     * clicks can reach the activity's startActivityForResult, string lookup and video-call check.
     */
    public class UserGridAdapter extends ViewHolderListAdapter<UserInfoVo> {

        /**
         * 1 opens the recipient picker and 2 the copy picker; with any other value the add slot
         * does nothing when clicked.
         */
        public int mode = 0;
        public boolean editable = true;
        /**
         * Stays 200 until setMaxCount is called; it caps both the add slot and the picker's
         * selection.
         */
        public int maxCount = 200;

        public UserGridAdapter(Context context, int mode, List<UserInfoVo> items) {
            super(context, items, R.layout.workstation_add_user_item);
            this.mode = mode;
        }

        /**
         * Example: editable with maxCount 5 and 3 users returns 4, the users plus the add slot;
         * with 5 users it returns 5 and the slot disappears.
         */
        @Override
        public int getCount() {
            if (editable) {
                int count = items == null ? 0 : items.size();
                if (count < maxCount) {
                    return super.getCount() + 1;
                }
            }
            return super.getCount();
        }

        @Override
        public UserInfoVo getItem(int position) {
            // The extra position that getCount adds for the add slot maps to null here instead of
            // reading past the list.
            if (editable && items != null) {
                if (position > items.size() - 1) {
                    return null;
                }
            }
            return super.getItem(position);
        }

        @Override
        public void bindView(ViewHolder holder, final UserInfoVo user, final int pos) {
            ImageView head = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            LinearLayout add = (LinearLayout) holder.findView(R.id.mAddSendUser);
            ImageView delete = (ImageView) holder.findView(R.id.mIvDelete);
            TextView userName = (TextView) holder.findView(R.id.mTvUserName);
            // A null user marks the add slot, which the else branch handles.
            if (pos < getCount() && user != null) {
                ImageLoader.loadAvatar(head, user.getAvatar(), user.getSex());
                userName.setText(user.getRealName());

                head.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                // Locked users get no delete button even when the grid is editable.
                if (editable && !user.isLocked()) {
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured at bind time, directly from the
                            // shared list, so toList or ccList changes at once.
                            // notifyDataSetChanged then rebinds the rest with their new positions.
                            getItems().remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    delete.setVisibility(View.GONE);
                }
                holder.getView().setVisibility(View.VISIBLE);
            } else {
                // 新添加
                if (editable) {
                    // Once the list reaches maxCount the slot's view is hidden.
                    if (items.size() < maxCount) {
                        head.setVisibility(View.GONE);
                        add.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        userName.setText(getString(R.string.workstation_app_editor_activity_006));
                        holder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picking users is refused while any video call is active.
                                if (hasVideoCallBusyElement()) {
                                    showToast(getString(R.string.workstation_video_call_element_003));
                                    return;
                                }
                                if (mode == 1) {
                                    // The picker gets the limit and the current items; its result
                                    // is applied in onActivityResult.
                                    Intent intent = WorkerSelectActivity.createIntent(WorkstationAppEditorActivity.this.context, getString(R.string.workstation_app_editor_activity_007), maxCount,
                                            items);
                                    startActivityForResult(intent, REQUEST_FOR_SEND);
                                } else if (mode == 2) {
                                    Intent intent = WorkerSelectActivity.createIntent(WorkstationAppEditorActivity.this.context, getString(R.string.workstation_app_editor_activity_008), maxCount,
                                            items);
                                    startActivityForResult(intent, REQUEST_FOR_COPY);
                                }
                            }
                        });
                        holder.getView().setVisibility(View.VISIBLE);
                    } else {
                        holder.getView().setVisibility(View.GONE);
                    }
                } else {
                    holder.getView().setVisibility(View.GONE);
                }
            }
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    /**
     * Pauses the player of every other voice element, so only the one that just started keeps
     * playing.
     */
    @Override
    public void onVoiceStarted(RecordElementViewHolder current) {
        for (FieldElement element : elements) {
            if (element != current && element instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) element).pausePlayer();
            }
        }
    }

    /**
     * Does the same when recording starts, so no other voice element keeps playing during a
     * recording.
     */
    @Override
    public void onVoiceRecordStarted(RecordElementViewHolder current) {
        for (FieldElement element : elements) {
            if (element != current && element instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) element).pausePlayer();
            }
        }
    }

    /**
     * 保存草稿
     */
    public final void confirmLeave() {
        // Draft saving skips the required-field and recipient checks; it is refused only during a
        // video call, and attachments go through the lenient chain.
        if (hasVideoCallBusyElement()) {
            showToast(getString(R.string.workstation_app_editor_activity_021));
            return;
        }
        // 待校验的附件
        List<FileElementHolder> toList = new ArrayList<>();
        // This local toList holds attachment holders and hides the recipients field of the same
        // name within this method.
        for (FieldElement current : elements) {
            if (current instanceof FileElementHolder) {
                toList.add(((FileElementHolder) current));
            }
        }
        // With attachments, the validateToFields chain ends in submitForm(true); without any, the
        // draft is submitted at once.
        if (toList.size() > 0) {
            validateToFields(toList, 0);
        } else {
            submitForm(true);
        }
    }

    /**
     * The last step before a final submit; cancelling leaves the form as it is.
     */
    public final void confirmCancel() {
        new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_015), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean fromToggle) {
                submitForm(false);
            }

            @Override
            public void onCancel(boolean fromToggle) {
            }
        }).show();
    }

    /**
     * Does nothing before a form has loaded. The single option, index 0, asks for confirmation and
     * then calls deleteDraft.
     */
    public final void showMoreActions() {
        if (appsInfo == null) {
            return;
        }
        final String[] options = new String[]{getString(R.string.workstation_app_editor_activity_022)};
        new BottomMenuDialog(context, options, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_023), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel(boolean fromToggle) {
                        }

                        @Override
                        public void onSure(boolean fromToggle) {
                            deleteDraft();
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * 请求权限警告对话框
     */
    public final void requestPermissionDialog() {
        // The dialog cannot be dismissed without a button, and both buttons close the screen; the
        // positive one first opens the app's system settings.
        String title = getString(R.string.scho_permission_001);
        String msg = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog permissionDialog = new ConfirmDialog(this, title, msg, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean fromToggle) {
                finish();
            }

            @Override
            public void onSure(boolean fromToggle) {
                ViewUtils.openAppSettings(activity);
                finish();
            }
        });
        permissionDialog.nonCancelable(true);
        permissionDialog.positiveText(getString(R.string.scho_permission_004));
        permissionDialog.show();
    }

    /**
     * 提交表单
     *
     * @param warnKeep
     */
    public final void submitForm(final boolean warnKeep) {
        // RE_WORK and unknown tags match no case, so they submit with source type 0 and source id
        // 0.
        long sourceId = 0;
        // 来源类型：1工作台 2课堂 3任务 4游戏 5培训计划 0其它
        int sourceType = 0;
        switch (fromTag) {
            case "WORK":
                sourceType = 1;
                sourceId = appsInfo.getMainId();
                break;
            case "CLASS":
                sourceType = 2;
                sourceId = classEventResId;
                break;
            case "TASK":
                sourceType = 3;
                sourceId = taskItemId;
                break;
            case "GAME":
                // Needs gameContentInfo to be non-null; longOrDefault turns a missing quest id
                // into 0.
                sourceId = ViewUtils.longOrDefault(gameContentInfo.getQuestId(), 0L);
                sourceType = 4;
                break;
            case "TRAINERS":
                sourceId = planId;
                sourceType = 5;
                break;
        }
        // 显示提交对话框
        SubmitDialog dialog = new SubmitDialog(activity, appsInfo, new SubmitDialog.SubmitListener() {
            @Override
            public void onSuccess(long submitId) {
                EventPoster.postAsrStart();
                // Rework returns the new submitId to the caller that started this screen for
                // result.
                if (fromTag.equals("RE_WORK")) {
                    Intent intent = new Intent();
                    intent.putExtra("submitId", submitId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A draft (warnKeep) just closes. A final submit opens the detail screen, or
                    // for a game start saves the game result, which closes the screen once its
                    // request succeeds.
                    if (warnKeep) {
                        finish();
                    } else {
                        if (TextUtils.isEmpty(questContentInstId)) {
                            WorkstationAppDetailActivity.openDetail(context, submitId);
                            finish();
                        } else {
                            saveGameResult(submitId);
                        }
                    }
                    // Only drafts, marked by a non-empty serialUuid, post a refresh; the rework
                    // branch never reaches this.
                    if (!TextUtils.isEmpty(serialUuid)) {
                        // 刷新数据
                        EventPoster.postDataRefresh();
                    }
                }
            }
        });
        // The dialog gets the live elements list and both user lists; setDraft carries warnKeep,
        // and the cache id is taskItemId for every source.
        dialog.setFieldItems(elements);
        dialog.setToUsers(toList);
        dialog.setCcUsers(ccList);
        dialog.setCacheId(taskItemId);
        dialog.setModuleInstId(questContentInstId);
        dialog.setDraft(warnKeep);
        dialog.setType(sourceType);
        dialog.setObjId(sourceId);
        dialog.show();
    }

    public final void initView() {
        // 游戏与培训计划不展示右上角的按钮
        int resourceId = fromTag.equals("GAME") || fromTag.equals("TRAINERS") ? 0 : (TextUtils.isEmpty(serialUuid) ? R.drawable.v4_pic_workbench_icon_history :
                R.drawable.v4_pic_details_iocn_more);
        // resourceId is 0 for GAME and TRAINERS; otherwise a new form gets the history icon and a
        // draft the more icon. It is worked out from the intent's serialUuid, before
        // loadTaskAppsInfo can replace it.
        header.setup(appsName, resourceId, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBackClick() {
                handleBack();
            }

            @Override
            public void onMenuClick() {
                super.onMenuClick();
                // Menu clicks are ignored until bindForm finishes; a failed or stopped bind leaves
                // them ignored.
                if (initialized) {
                    // 视频通话中时禁止
                    for (FieldElement element : elements) {
                        if (element instanceof VideoCallElementView) {
                            VideoCallElementView video = (VideoCallElementView) element;
                            if (video.isCalling()) {
                                showToast(getString(R.string.workstation_app_editor_activity_021));
                                return;
                            }
                        }
                    }
                    // TASK and CLASS always open history, even when loadTaskAppsInfo has set a
                    // serialUuid.
                    if (fromTag.equals("TASK") || fromTag.equals("CLASS")) {
                        WorkstationHistoryActivity.openHistory(context);
                    } else {
                        // 草稿需要展示更多操作选择
                        if (!TextUtils.isEmpty(serialUuid)) {
                            // 1.删除草稿
                            showMoreActions();
                        } else {
                            // 2.历史
                            WorkstationHistoryActivity.openHistory(context);
                        }
                    }
                }
            }
        });
        // Rework has no draft button; every other source gets one that runs confirmLeave through
        // onClick.
        if (fromTag.equals("RE_WORK")) {
            saveDraftText.setVisibility(View.GONE);
        } else {
            saveDraftText.setTextColor(ThemeUtils.getThemeColor());
            saveDraftText.setVisibility(View.VISIBLE);
            saveDraftText.setOnClickListener(this);
        }
        TextStyler.applyColor(submitButton, ThemeUtils.getThemeColor(), true);
        submitButton.setOnClickListener(this);

        // The loading state ends in bindForm or on an error path that closes the screen.
        showLoading();
        // Example: startFromSerialPlan tags TRAINERS, so it takes the last branch and loadAppsInfo
        // fetches by its serialUuid.
        if (fromTag.equals("RE_WORK")) {
            // 重新填写表单
            loadSubmitData();
        } else if (fromTag.equals("TASK") || fromTag.equals("CLASS") || fromTag.equals("GAME")) {
            // 使用任务办理或者上课或者游戏
            loadTaskAppsInfo();
        } else {
            // 加载新表单数据
            loadAppsInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same checks as the title bar's back button.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvSaveDraft:
                // Saves a draft through the lenient attachment checks.
                confirmLeave();
                break;
            case R.id.mTvSubmit:
                if (hasVideoCallBusyElement()) {
                    showToast(getString(R.string.workstation_app_editor_activity_021));
                    return;
                }
                // Returns true only when no attachments need checking; otherwise the asynchronous
                // chain opens the confirmation itself.
                if (validateAllFields()) {
                    confirmCancel();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewUtils.releaseView(header);
        // Elements are detached after the header is released. The exit event is logged only if a
        // form was loaded.
        releaseElements();
        if (appsInfo != null) {
            WorkstationAppLauncher.postEvent("填写表单", String.format("退出表单 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The header is released on every pause, and each element receives its own onPause.
        ViewUtils.releaseView(header);
        for (FieldElement element : elements) {
            element.onPause();
        }
    }

    /**
     * 填写页可能接受权限请求和EventBus事件
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the last-clicked element first. permissionHelper sees only
        // results that include the storage permission, so the form-loading callback isn't
        // triggered by an element's unrelated requests.
        if (currentElement != null) {
            currentElement.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (permissionHelper != null) {
            if (ViewUtils.arrayContains(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appsInfo != null) {
            // Logs re-entry only once a form has loaded, then resumes every element.
            WorkstationAppLauncher.postEvent("填写表单", String.format("重进表单 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));
        }
        for (FieldElement element : elements) {
            element.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping pauses every voice element's player, then logs that the form was left.
        for (FieldElement element : elements) {
            if (element instanceof RecordElementViewHolder) {
                RecordElementViewHolder r = (RecordElementViewHolder) element;
                r.pausePlayer();
            }
        }
        if (appsInfo != null) {
            WorkstationAppLauncher.postEvent("填写表单", String.format("离开表单 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));
        }
    }

    /**
     * EventBus events, subscribed in initListeners, reach the last-clicked element only when it is
     * a video holder; otherwise they are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBase eventBase) {
        if (currentElement instanceof VideoElementViewHolder) {
            ((VideoElementViewHolder) currentElement).onEventMainThread(eventBase);
        }
    }

    /**
     * Direct events reach the last-clicked element only when it is a photo holder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDirect eventDirect) {
        if (currentElement instanceof PhotoElementViewHolder) {
            ((PhotoElementViewHolder) currentElement).onEventMainThread(eventDirect);
        }
    }
}
