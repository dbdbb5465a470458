package com.pingan.course.module.openplatform.business;

import android.view.View;

import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;
import com.pingan.course.module.openplatform.task.entity.ShareBean;

public interface INotification extends IWebAdapter {

    /**
     * H5控制当前页面不能截屏
     */
    void controllScreenShot(int type);


    /**
     * Shows the user appraisal share content described by the given JSON.
     */
    void showShareUserAppraise(JsonObject jsonObject);

    /**
     * 年度活动分享弹窗
     * @param activeId
     * @param dialogType
     */
    void showYearActiveDialog(int activeId,int dialogType);

    /**
     * The listener fires when the user closes the share picture.
     */
    void showPetSharePic(ShareBean shareBean, OnCloseClickListener onCloseClickListener);

    /**
     * 点击按钮回调
     */
    interface OnCloseClickListener {
        void onClose();
    }

    /**
     * activeType identifies the activity, and the two content strings cover the card and no-card
     * cases.
     */
    void showFictitiousAward(int activeType, String content, String noCardContent, int awardType);

    /**
     * 自定义弹窗：显示
     * @param txt
     * @param noticeType
     * @param positiveBtnTxt
     * @param listener
     */
    void showAlert(String txt, String noticeType, String positiveBtnTxt, View.OnClickListener listener);

    /**
     * 显示加载中弹窗
     */
    void showLoading();

    /**
     * 取消加载中弹窗
     */
    void dismissLoading();

    /**
     * 显示提示
     * @param msg
     * @param type
     */
    void showWarning(String msg, int type);

    /**
     * 输入提示框
     * @param title 提示框标题。
     * @param inputType 键盘类型。
     * @param placeHolder 输入框的提示文本。
     * @param defaultValue 输入框的初始内容。
     */
    void showPrompt(String title, String inputType, String placeHolder, String defaultValue, OnPromptClickListener onPromptClickListener);
    /**
     * bExist tells the listener whether an input value was returned along with the text.
     */
    interface OnPromptClickListener{
        void OnClick(String input, boolean bExist);
    }

    /**
     * 弹出确认框
     *
     * @param title
     * @param content
     * @param cancel
     * @param confirm
     * @param onConfirmClickListener
     */
    void showConfirm(String title, String content, String cancel, String confirm, OnConfirmClickListener onConfirmClickListener);

    /**
     * result is true for confirm and false for cancel.
     */
    interface OnConfirmClickListener {
        void onClick(boolean result);
    }

    /**
     * 弹出日期选择框
     *
     * @param title
     * @param content
     * @param onDateChooseListener
     */
    void showChooseData(String title, String content, OnDateChooseListener onDateChooseListener);

    /**
     * bExist tells the listener whether a date was actually chosen.
     */
    interface OnDateChooseListener {
        void OnChoose(String date, boolean bExist);
    }
}
