/*
 * Builds a scrolling screen of up to three summary boards: task, game and PK. Their order and
 * presence come from the config string V4M197 read in initData. For each letter, initListeners
 * calls an add method that inflates the board, stores its views in fields and starts a request.
 * The request's callback parses the JSON and hands it to a bind method, which fills those fields
 * and makes the board visible or hides it. One loading indicator covers all requests, and each
 * board's click opens its own detail activity.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameMainDataVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsPKMainDataVo;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.TaskMainDataVo;

import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import org.joda.time.DateTime;

public class SuperviseStudyActivity extends SaasBaseActivity {

    /**
     * This is the header text, from config key V4M119 with a string resource as the default.
     */
    public String title;

    /**
     * Each character picks one board, in display order. Empty means no boards and no request.
     */
    public String boardOrder;

    /**
     * No extras are passed; everything shown here comes from config and the three requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SuperviseStudyActivity.class);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mViewDivider)
    public View viewDivider;
    @BindView(id = R.id.mLayoutBoardContent)
    public LinearLayout layoutBoardContent;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        header.setup(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The listener is registered only on API 23 and above; on older devices the divider shadow
        // is never toggled by scrolling. The shadow is shown whenever the content is scrolled away
        // from the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ViewUtils.setShadowVisible(viewDivider, scrollY > 0);
                }
            });
        }
        // Returning here before showLoading means an empty order never leaves a spinner open.
        if (TextUtils.isEmpty(boardOrder)) return;

        // Loading is shown once, but each board's callback calls dismissLoading, so the first
        // response to arrive ends it while the others may still be pending.
        showLoading();
        // Example: "CA" adds the PK board and then the task board; characters other than A, B and
        // C are skipped. A repeated letter inflates a second board, and the fields then point at
        // the last one inflated, which both responses bind into.
        for (int i = 0; i < boardOrder.length(); i++) {
            if ('A' == boardOrder.charAt(i)) {
                addTaskBoard();
            } else if ('B' == boardOrder.charAt(i)) {
                addGameBoard();
            } else if ('C' == boardOrder.charAt(i)) {
                addPkBoard();
            }
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.supervise_study_activity);
    }

    /**
     * Example: if midnight today is 00:00 and the instance was yesterday at 18:30, it is 5.5 hours
     * before midnight, so string 021 is used with "18:30". An instance at 09:15 today uses 020
     * with "09:15".
     */
    public final String formatTime(long instanceTime) {
        DateTime instanceTimeDate = new DateTime(instanceTime);
        DateTime today = new DateTime().withTimeAtStartOfDay();

        if (instanceTimeDate.getMillis() > today.getMillis()) {
            return getString(R.string.supervise_study_activity_020, instanceTimeDate.toString("HH:mm"));
        } else if (today.getMillis() - instanceTimeDate.getMillis() <= 24 * 60 * 60 * 1000L) {
            return getString(R.string.supervise_study_activity_021, instanceTimeDate.toString("HH:mm"));
        } else {
            // Anything more than a day before midnight today falls back to a plain date without
            // the time.
            return DateUtils.formatDate(instanceTime);
        }
    }


    /**
     * These are assigned by addGameBoard and read later by the request callback and bindGameData,
     * so they must be set before any response arrives.
     */
    public View gameBoard;
    public TextView gameBoardName;
    public ImageView gameTips;
    public TextView gameBoardTips;
    public TextView gameNumber;
    public TextView unPassNumber;

    public final void addGameBoard() {
        // The board is inflated with no parent and then appended to layoutBoardContent, after any
        // boards added before it.
        View viewGame = LayoutInflater.from(context).inflate(R.layout.supervise_study_game_item, null);
        gameBoard = findViewIn(viewGame, R.id.mLayoutGameBoard);
        gameBoardName = (TextView)findViewIn(viewGame, R.id.mTvGameBoardName);
        gameTips = (ImageView)findViewIn(viewGame, R.id.mIvGameTips);
        gameBoardTips = (TextView)findViewIn(viewGame, R.id.mTvGameBoardTips);
        gameNumber = (TextView)findViewIn(viewGame, R.id.mTvGameNumber);
        unPassNumber = (TextView)findViewIn(viewGame, R.id.mTvUnPassNumber);
        layoutBoardContent.addView(viewGame);

        // The request starts only after the fields above are assigned, since its callback writes
        // into them.
        loadGameData();
    }

    public final void loadGameData() {

        // The result string is parsed as InspectorsGameMainDataVo. On error, the board stays as
        // inflated and the message is shown as a toast.
        ApiRequests.getUserProfile(new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int totalCount, String msg) {
                dismissLoading();
                if(TextUtils.isEmpty(result)) {
                    gameBoard.setVisibility(View.GONE);
                    return;
                }
                InspectorsGameMainDataVo dataVo = JsonUtils.fromJson(result, InspectorsGameMainDataVo.class);
                bindGameData(dataVo);
            }

        });
    }

    /**
     * Receives null when parsing yields no object; the board is then hidden.
     */
    public final void bindGameData(final InspectorsGameMainDataVo dataVo) {
        if (dataVo == null) {
            gameBoard.setVisibility(View.GONE);
            return;
        }

        gameBoardName.setText(ConfigManager.getConfig("V4M199", getString(R.string.supervise_study_activity_015)));
        // The tips icon appears only for a non-empty remark, and tapping it shows that remark in a
        // single-button dialog.
        if (TextUtils.isEmpty(dataVo.getRemark())) {
            gameTips.setVisibility(View.GONE);
        } else {
            gameTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(context, dataVo.getRemark(), new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onSure(boolean isChecked) {
                        }

                        @Override
                        public void onCancel(boolean isChecked) {
                        }
                    })
                            .gravity(Gravity.START)
                            .singleButton()
                            .show();
                }
            });
            gameTips.setVisibility(View.VISIBLE);
        }
        // String 016 gets the instance time formatted by formatTime.
        gameBoardTips.setText(getString(R.string.supervise_study_activity_016, formatTime(dataVo.getInstanceTime())));
        gameNumber.setText(String.valueOf(dataVo.getGameCount()));
        unPassNumber.setText(String.valueOf(dataVo.getUnPassUserCount()));

        // The click passes the instance id from this response to SuperviseGameActivity.
        gameBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperviseGameActivity.start(context, dataVo.getInstanceId());
            }
        });
        // The board is made visible only here, after every view has been filled.
        gameBoard.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        title = ConfigManager.getConfig("V4M119", getString(R.string.supervise_study_activity_001));
        // The empty default makes initListeners return without adding any board.
        boardOrder = ConfigManager.getConfig("V4M197", "");
    }



    public View pkBoard;
    public TextView pkBoardName;
    public ImageView pkTips;
    public TextView pkBoardTips;
    public TextView pkNumber;
    public TextView unJoinPkNumber;

    /**
     * Follows the same inflate, store, append and load order as addGameBoard, for the PK layout.
     */
    public final void addPkBoard() {
        View viewPk = LayoutInflater.from(context).inflate(R.layout.supervise_study_pk_item, null);
        pkBoard = findViewIn(viewPk, R.id.mLayoutPKBoard);
        pkBoardName = (TextView)findViewIn(viewPk, R.id.mTvPKBoardName);
        pkTips = (ImageView)findViewIn(viewPk, R.id.mIvPKTips);
        pkBoardTips = (TextView)findViewIn(viewPk, R.id.mTvPKBoardTips);
        pkNumber = (TextView)findViewIn(viewPk, R.id.mTvPKNumber);
        unJoinPkNumber = (TextView)findViewIn(viewPk, R.id.mTvUnJoinPKNumber);
        layoutBoardContent.addView(viewPk);

        loadPkData();
    }

    public final void loadPkData() {

        // The result is parsed as InspectorsPKMainDataVo. Errors show a toast and leave the board
        // unchanged.
        ApiRequests.fetchUserOrg(new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int totalCount, String msg) {
                dismissLoading();
                if(TextUtils.isEmpty(result)) {
                    pkBoard.setVisibility(View.GONE);
                    return;
                }
                InspectorsPKMainDataVo dataVo = JsonUtils.fromJson(result, InspectorsPKMainDataVo.class);
                bindPkData(dataVo);
            }

        });
    }

    public final void bindPkData(final InspectorsPKMainDataVo dataVo) {
        if (dataVo == null) {
            pkBoard.setVisibility(View.GONE);
            return;
        }

        // This uses the same key and default string as the PK screen's title, so the board name
        // and that screen's header show the same text.
        pkBoardName.setText(ConfigManager.getConfig("V4M200", getString(R.string.supervise_study_activity_024)));
        pkBoardTips.setText(getString(R.string.supervise_study_activity_027, formatTime(dataVo.getInstanceTime())));
        pkNumber.setText(String.valueOf(dataVo.getGoingCount()));
        unJoinPkNumber.setText(String.valueOf(dataVo.getUnJoinUserCount()));
        // Here getRemark drives the tips icon, while getRemark1 is what the PK screen receives as
        // its tip.
        if (TextUtils.isEmpty(dataVo.getRemark())) {
            pkTips.setVisibility(View.GONE);
        } else {
            pkTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(context, dataVo.getRemark(), new ConfirmDialog.ConfirmListener() {

                        @Override
                        public void onSure(boolean isChecked) {
                        }

                        @Override
                        public void onCancel(boolean isChecked) {
                        }
                    })
                            .gravity(Gravity.START)
                            .singleButton()
                            .show();
                }
            });
            pkTips.setVisibility(View.VISIBLE);
        }

        pkBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is chosen from the ongoing count. For example, a count of 3 opens tab 0,
                // and a count of 0 opens tab 1.
                SupervisePKActivity.start(context, dataVo.getInstanceId(), dataVo.getGoingCount() > 0 ? 0 : 1, dataVo.getRemark1());
            }
        });
        pkBoard.setVisibility(View.VISIBLE);
    }

    public View taskBoard;
    public TextView taskBoardName;
    public TextView taskNumber;
    public TextView unFinishNumber;
    public TextView taskState;

    /**
     * Follows the same order as addGameBoard, for the task layout.
     */
    public final void addTaskBoard() {
        View viewTask = LayoutInflater.from(context).inflate(R.layout.supervise_study_task_item, null);
        taskBoard = findViewIn(viewTask, R.id.mLayoutTaskBoard);
        taskBoardName = (TextView)findViewIn(viewTask, R.id.mTvTaskBoardName);
        taskNumber = (TextView)findViewIn(viewTask, R.id.mTvTaskNumber);
        unFinishNumber = (TextView)findViewIn(viewTask, R.id.mTvUnFinishNum);
        taskState = (TextView)findViewIn(viewTask, R.id.mTvTowardTaskState);
        layoutBoardContent.addView(viewTask);

        loadTaskData();
    }

    public final void loadTaskData() {

        // The result is parsed as TaskMainDataVo. Errors show a toast and leave the board
        // unchanged.
        ApiRequests.fetchUserOrgInfo(new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int totalCount, String msg) {
                dismissLoading();
                if(TextUtils.isEmpty(result)) {
                    taskBoard.setVisibility(View.GONE);
                    return;
                }
                TaskMainDataVo dataVo = JsonUtils.fromJson(result, TaskMainDataVo.class);
                bindTaskData(dataVo);
            }

        });
    }

    public final void bindTaskData(final TaskMainDataVo dataVo) {
        if (dataVo == null) {
            taskBoard.setVisibility(View.GONE);
            return;
        }

        taskBoardName.setText(ConfigManager.getConfig("V4M198", getString(R.string.supervise_study_activity_010)));
        taskNumber.setText(String.valueOf(dataVo.getTaskCount()));
        unFinishNumber.setText(String.valueOf(dataVo.getUnFinishUserCount()));
        // The state line is built only when some tasks are in process. Example: with 3 tasks in
        // process, 0 users in process and 2 late users, the text is string 019 for 3 followed by
        // string 023 for 2.
        if (dataVo.getProcessTaskCount() > 0) {
            StringBuilder span = new StringBuilder(getString(R.string.supervise_study_activity_019, dataVo.getProcessTaskCount()));
            if (dataVo.getProcessUserCount() > 0) {
                span.append(getString(R.string.supervise_study_activity_022, dataVo.getProcessUserCount()));
            }
            if (dataVo.getLateUserCount() > 0) {
                span.append(getString(R.string.supervise_study_activity_023, dataVo.getLateUserCount()));
            }
            taskState.setText(span);
            taskState.setVisibility(View.VISIBLE);
        } else {
            taskState.setVisibility(View.GONE);
        }

        taskBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task detail screen is opened with no data from this response.
                SuperviseTaskActivity.start(context);
            }
        });
        taskBoard.setVisibility(View.VISIBLE);
    }

}
