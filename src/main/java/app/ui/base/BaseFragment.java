/*
 * Base fragment that collects ApiCall requests and EventBus registration so both can be released
 * in onDestroy, and keeps loading indicators from showing once the host activity is missing or
 * closing. Subclasses call addTask and registerEventBus during their lifetime. onDestroy then
 * unregisters only if registered was set, and cancels each task that is non-null and not yet
 * cancelled. Toast, statistics and behavior calls forward to shared helpers.
 */
package app.ui.base;

import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.net.http.ApiCall;
import app.ui.base.toast.ToastUtils;
import ui.statusbar.StatusBarUtils;
import app.util2.OrmDbManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends AbstractFragment {
	public boolean registered = false;
	public List<ApiCall> tasks = new ArrayList<>();

	public void showLoading(){
		if(!isActivityGone()){
			ToastUtils.showLoading(getContext());
		}
	}
	public void showLoadingMessage(String message){
		if(!isActivityGone()){
			ToastUtils.showLoadingMessage(getContext(),message);
		}
	}
	public void dismissLoading(){
		ToastUtils.dismissLoading();
	}

	public void initListeners(){}

	public void initData(){}
	
	public void startStatistics(){
		StatusBarUtils.startFragmentStatistics(this);
	}
	
	public void stopStatistics(){
		StatusBarUtils.stopFragmentStatistics(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(registered){
			EventBus.getDefault().unregister(this);
		}

		for(ApiCall task : tasks){
			if(task!=null&&!task.isCancelled()){
				task.cancel();
			}
		}
	}

	public void addTask(ApiCall task){
		tasks.add(task);
	}

	public void showToast(String message) {
		ToastUtils.showToast(message);
	}

	/**
	 * True when the fragment has no activity or its activity is destroyed or finishing; the
	 * loading methods skip their work in that case.
	 */
	public boolean isActivityGone(){
		return getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing();
	}

	public void registerEventBus(){
		EventBus.getDefault().register(this);
		registered = true;
	}

	/**
	 * 触发用户行为统计
	 * 
	 * @param first 一级标签
	 * @param second 二级标签
	 * */
	public void trackBehavior(String first, String second){
		OrmDbManager.addBehavior(new Behavior(first, second));
	}

}
