/*
 * Shows one group gift and lets the user pick a quantity and exchange it for group coins. Requests
 * run as a chain: initListeners shows the loading indicator and asks for the user's role. That
 * answer sets isHeadman and asks for the gift, and bindGift fills the views and clamps the
 * quantity; only the last step or an error hides the indicator. An exchange needs a loaded gift, a
 * headman and a confirmed dialog. Once submitted, it reloads the group info, posts it through
 * EventPoster and closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassMaterialVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.ui.style.color.text.TextStyler;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;

public class GroupGiftDetailActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 mHeader;
    @BindView(id = R.id.mLayoutContent)
    public View mLayoutContent;
    @BindView(id = R.id.mIvPicture)
    public ImageView mIvPicture;
    @BindView(id = R.id.mTvName)
    public TextView mTvName;
    @BindView(id = R.id.mTvMoney)
    public TextView mTvMoney;
    @BindView(id = R.id.mTvRemain)
    public TextView mTvRemain;
    @BindView(id = R.id.mTvLimit)
    public TextView mTvLimit;
    @BindView(id = R.id.mTvNumberDecline)
    public TextView mTvNumberDecline;
    @BindView(id = R.id.mTvNumber)
    public TextView mTvNumber;
    @BindView(id = R.id.mTvNumberIncrease)
    public TextView mTvNumberIncrease;
    @BindView(id = R.id.mTvDesc)
    public TextView mTvDesc;
    @BindView(id = R.id.mTvDoExchange)
    public ColorTextView mTvDoExchange;

    public ClassMaterialVo material;
    /**
     * Set only from the role request. Non-headmen can view the gift and change the quantity, but
     * confirmExchange stops them with a toast.
     */
    public boolean isHeadman = false;
    /**
     * Quantity to exchange; it starts at 1, and updateNumberView keeps it within the usable and
     * stock limits and never below 1.
     */
    public int convertNum = 1;

    public long classId;
    public long groupId;
    public long giftId;

    public static void start(Context ctx, long classId, long groupId, long giftId) {
        Intent intent = new Intent(ctx, GroupGiftDetailActivity.class)
                .putExtra("classId", classId)
                .putExtra("groupId", groupId)
                .putExtra("giftId", giftId);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.group_gift_detail_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        classId = getIntent().getLongExtra("classId", 0L);
        groupId = getIntent().getLongExtra("groupId", 0L);
        giftId = getIntent().getLongExtra("giftId", 0L);

        String title = getString(R.string.group_gift_activity_011) + "";
        mHeader.setup(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        mTvNumberDecline.setOnClickListener(this);
        mTvNumberIncrease.setOnClickListener(this);
        mTvDoExchange.setOnClickListener(this);

        showLoading();
        loadHeadmanRole();
    }

    // 兑换礼品
    public final void exchangeGift() {
        if (material == null)
            return;

        // The request carries just the quantity and material id; classId and groupId go as
        // separate arguments.
        ClassConvertMaterialVo vo = new ClassConvertMaterialVo();
        vo.setConvertNum(convertNum);
        vo.setMaterialId(material.getMaterialId());

        showLoading();
        ApiRequests.submitClassMaterial(classId, groupId, vo, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                showToast(getString(R.string.group_gift_activity_013));
                // On success the loading indicator stays up while the group info is reloaded; that
                // step hides it and closes the screen.
                loadGroupInfo();
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
                // On failure the screen stays open with the same quantity, so the user can try
                // again.
                dismissLoading();
            }
        });
    }

    // 兑换提示
    public final void confirmExchange() {
        if (material == null)
            return;

        // The headman check happens before the dialog, so only a headman ever sees it.
        if (!isHeadman) {
            showToast(getString(R.string.group_gift_activity_014) + "");
            return;
        }

        // The price is divided by 100 and shown with one decimal in the default locale; a coin
        // number of 250 and a quantity of 2 gives 500 / 100 = "5.0".
        String totalCoins = String.format("%.1f", material.getCoinNum() * convertNum  / 100f);
        String title = getString(R.string.scho_tips);
        String text = getString(R.string.group_gift_activity_012, totalCoins);
        new ConfirmDialog(context, title, text, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean click) {
                exchangeGift();
            }

            @Override
            public void onCancel(boolean click) {
            }
        }).show();
    }

    // 加载礼品
    public final void loadGiftDetail() {
        ApiRequests.getMaterialDetail(giftId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                bindGift(json);
                dismissLoading();
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
                dismissLoading();
            }
        });
    }

    // 加载是否为组长的角色信息
    public final void loadHeadmanRole() {
        ApiRequests.fetchClassDetail2(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                ClassRoleVo vo = JsonUtils.parseBean(json, ClassRoleVo.class);
                // A headman flag of 1 marks the user as headman; any other value does not.
                isHeadman = vo.getHeadmanFlag() == 1;

                // The gift request starts only after the role answer, so isHeadman is set before
                // bindGift runs.
                loadGiftDetail();
            }

            @Override
            public void onError(int statusCode, String message) {
                // An error here ends the chain, so the gift is never loaded and the content keeps
                // the visibility the layout gives it.
                dismissLoading();
                showToast(message);
            }
        });
    }

    // 加载班级的小组信息
    public final void loadGroupInfo() {
        ApiRequests.getClassInfo(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                ClassGroupInfoVo classInfoVo = JsonUtils.parseObject(json, ClassGroupInfoVo.class);

                if (classInfoVo != null) {
                    // The fresh group info is posted only when it parses; the screen closes either
                    // way.
                    EventPoster.postClassGroup(classInfoVo);
                }
                dismissLoading();
                finish();
            }

            @Override
            public void onError(int statusCode, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }
        });
    }

    /**
     * Needs material to be set. A negative usable or total count skips its clamp. For example,
     * usable 3, total 10 and quantity 4 give 3; usable 0 clamps the quantity to 0, and the floor
     * below raises it back to 1.
     */
    public final void updateNumberView() {
        int usable = material.getUsableNum();
        // 最大可用数量
        if (usable >= 0 && convertNum > usable) {
            convertNum = usable;
        }

        int total = material.getTotalNum();
        // 库存数量
        if (total >= 0 && convertNum > total) {
            convertNum = total;
        }

        // 最小为1
        if (convertNum < 1) {
            convertNum = 1;
        }

        mTvNumber.setText(String.valueOf(convertNum));

        // With nothing usable, the button is disabled with text 017 whatever the stock. Otherwise
        // zero stock disables it with text 015, and any other stock, including a negative one,
        // enables it with text 010.
        if (usable == 0) {
            mTvDoExchange.setEnabled(false);
            mTvDoExchange.setText(getString(R.string.group_gift_activity_017));
        } else {
            mTvDoExchange.setEnabled(total != 0);
            mTvDoExchange.setText(getString(total == 0 ? R.string.group_gift_activity_015 : R.string.group_gift_activity_010) + "");
        }
    }

    public final void bindGift(String giftJson) {
        // A null parse leaves every view untouched and the content hidden; material stays null, so
        // both exchange methods return early.
        material = JsonUtils.parseObject(giftJson, ClassMaterialVo.class);
        if (material == null)
            return;

        ImageLoader.loadImage(mIvPicture, material.getImgURL(), R.drawable.pic_load_ing, R.drawable.class_group_shop_default_pic);
        mTvName.setText(material.getName());
        mTvMoney.setText(material.getCoinNumStr());

        int remain = material.getTotalNum();
        // A negative total hides the stock line; 0 and up are shown, so an empty stock shows 0.
        if (remain > -1) {
            mTvRemain.setText(getString(R.string.group_gift_activity_007, String.valueOf(remain))+ "");
            mTvRemain.setVisibility(View.VISIBLE);
        } else {
            mTvRemain.setVisibility(View.GONE);
        }

        int limit = material.getUsableNum();
        // The usable count follows the same rule: a negative value hides the line.
        if (limit >= 0) {
            mTvLimit.setText(getString(R.string.group_gift_activity_009, limit)+ "");
            mTvLimit.setVisibility(View.VISIBLE);
        } else {
            mTvLimit.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(material.getDescription())) {
            mTvDesc.setText(getString(R.string.group_gift_activity_016) + "");
        } else {
            mTvDesc.setText(material.getDescription());
        }

        mLayoutContent.setVisibility(View.VISIBLE);

        int color = ThemeUtils.getThemeColor();
        TextStyler.applyColor(mTvDoExchange, color, false);

        // Runs last so the starting quantity of 1 is checked against the fresh limits and the
        // button state is set.
        updateNumberView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mTvNumberDecline) {
            // The raw step can go out of range, such as 0 or above the limit; updateNumberView
            // clamps it back before it is shown.
            convertNum--;
            updateNumberView();
        } else if (v == mTvNumberIncrease) {
            convertNum++;
            updateNumberView();
        } else if (v == mTvDoExchange) {
            confirmExchange();
        }
    }
}
