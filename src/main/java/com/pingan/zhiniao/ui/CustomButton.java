/*
 * A button that brings an attached AbsListView back to its first item when clicked, then hides
 * itself. Every constructor registers the button as its own click and long-click listener. Callers
 * wire it through setmListView, setView for an optional view hidden before the jump, and
 * setClickListener for a hook run on each click. Long presses are consumed without further action.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import app.params.Defaults;
import app.util.log.Logger;

import com.pingan.course.module.practicepartner.R;

/**
 * 返回列表顶部的按钮
 */
public class CustomButton extends Button implements View.OnClickListener,View.OnLongClickListener {
	/**
	 * Kept from whichever constructor ran; nothing else in this class reads it.
	 */
	public Context context;
	public AbsListView listView;
	public View topView;
	public OnClickCallback clickCallback;
	public CustomButton(Context context) {
		super(context);

		this.setOnClickListener(this);
		this.setOnLongClickListener(this);
		this.context = context;
	}


	public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnClickListener(this);
		this.context = context;
		this.setOnLongClickListener(this);

	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
		this.context = context;
		this.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback runs on every click, before the list check, so it fires even when no list
		// is attached.
		if(clickCallback!=null){
			clickCallback.onClick();
		}
		if (listView != null) {
			/**
			 * 滑到顶部
			 */
			if (topView!=null&&topView.getVisibility()!=View.GONE){
				topView.setVisibility(View.GONE);
				// When topView is visible, it is hidden first and the jump to item 0 runs 100 ms
				// later instead of in the same pass.
				topView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(0);
					}
				},100);
			}else {
				listView.setSelection(0);
			}
			/**
			 * 隐藏按钮
			 */
			v.setVisibility(View.GONE);
			Logger.error("CustomButton", "LIPTop按钮被点击了");
		} else {
			Logger.error("CustomButton", "LIPmListView为空Top按钮被点击了");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		String tittle = getResources().getString(R.string.homePage);
		String content = getResources().getString(R.string.homePage_longClick_gotoTop);

		int versionCode = Defaults.DEFAULT_VALUE;

		// Returning true consumes the long press, so releasing after it does not also trigger
		// onClick.
		return true;
	}

	public interface OnClickCallback{
		void onClick();
	}
	public void setClickListener(OnClickCallback callback){
		this.clickCallback = callback;
	}



	public void setView(View topView){
		this.topView=topView;
	}
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void setmListView(AbsListView listView){
		this.listView=listView;
		// Registers the long-click listener again, repeating what every constructor already does.
		this.setOnLongClickListener(this);
	}



}
