/*
 * Base fragment that adds two abstract hooks, loadData and clearData, on top of BaseFragment.
 */
package app.circle.fragment;

import app.ui.base.BaseFragment;

/** 带加载数据与清空数据接口的 Fragment 基类 */
public abstract class CircleBaseFragment extends BaseFragment {
    public abstract void loadData();

    public abstract void clearData();
}
