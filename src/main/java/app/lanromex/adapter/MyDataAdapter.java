/*
 * Shows the user's own library items two per row, and lets each item's status label open an action
 * menu. getCount and getView map each row position to a pair of list items. A state click builds a
 * menu from the item's display state, and the chosen entry leads either to a navigation or to one
 * of three server calls. After any call succeeds, whichever owner was passed to the constructor is
 * told to reload, so the list is rebuilt from fresh data rather than edited in place.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.UploadDataActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.lanromex.fragment.MyLibraryFragment;
import app.library.util.ReadLibraryUtils;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 我的资料适配器
 */
public class MyDataAdapter extends SimpleListAdapter<UserLibraryVo> {
    /**
     * Set only by the search-screen constructor; it stays null when the adapter is built for the
     * library fragment.
     */
    private SearchDataActivity searchActivity;

    public MyDataAdapter(Context context, List<UserLibraryVo> items, SearchDataActivity
            searchDataActivity) {
        super(context, items);
        this.searchActivity = searchDataActivity;
    }

    public MyDataAdapter(Context context, List<UserLibraryVo> items, MyLibraryFragment callback) {
        super(context, items);
        this.callback = callback;
    }

    /**
     * Set only by the fragment constructor, so at most one of the two owner references is
     * non-null. The server callbacks check both and reload whichever one is present.
     */
    private MyLibraryFragment callback;

    /**
     * The number of rows is the item count divided by two, rounded up. For example, 5 items give
     * 5/2 + 5%2 = 2 + 1 = 3 rows. The last of those rows holds a single item.
     */
    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else
            return items.size() / 2 + items.size() % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_my_data_item, null);


        int leftIndex;
        UserLibraryVo leftVo;
        View mLayoutLeft = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutLeft),
                mLayoutRight = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutRight),
                mViewBottomLine = ViewHolderUtil.findCachedView(convertView, R.id.mViewBottomLine);
        ImageView mIvLeftCover = (ImageView) ViewHolderUtil.findCachedView(convertView, R
                        .id.mIvLeftCover),
                mIvRightCover = (ImageView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mIvRightCover);
        TextView mTvLeftView = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvLeftView),
                mTvLeftUp = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvLeftUp),
                mTvLeftDataTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvLeftDataTime),
                mTvLeftTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvLeftTitle),
                mTvLeftPostTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvLeftPostTime),
                mTvLeftState = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvLeftState),
                mTvRightView = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvRightView),
                mTvRightUp = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mTvRightUp),
                mTvRightDataTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvRightDataTime),
                mTvRightTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvRightTitle),
                mTvRightPostTime = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvRightPostTime),
                mTvRightState = (TextView) ViewHolderUtil.findCachedView(convertView, R.id
                        .mTvRightState);
        // The bottom line appears only on the last row. It is set on every bind because a recycled
        // row may still show it from an earlier position.
        ViewUtils.updateVisibility(mViewBottomLine,position == getCount() - 1);
        // Row p shows items 2p and 2p+1. For example, row 2 shows items 4 and 5. A left item
        // always exists, because getCount never produces a row beyond the ceiling of half the
        // list.
        leftIndex = 2 * position;
        leftVo = getItem(leftIndex);

        ImageLoader.displayImage(mIvLeftCover, leftVo.getSmallIcon());
        mTvLeftTitle.setText(leftVo.getTitle());
        mTvLeftView.setText(ReadLibraryUtils.formatCount(context, leftVo.getViewNum()));
        mTvLeftUp.setText(ReadLibraryUtils.formatCount(context, leftVo.getAppraiseNum()));
        mTvLeftPostTime.setText(DateUtils.formatDate(leftVo.getCreateDate()));
        // Visibility, text, colour and arrow are all set again here, because convertView may carry
        // another item's state label.
        applyStateStyle(leftVo.getDisplayState(), mTvLeftState);

        // The duration label is shown only for a positive media length. Otherwise it is hidden so
        // that a recycled row does not keep an old duration.
        if (leftVo.getMediaSecond() > 0) {
            mTvLeftDataTime.setVisibility(View.VISIBLE);
            mTvLeftDataTime.setText(DateUtils.formatDuration(leftVo.getMediaSecond()));
        } else {
            mTvLeftDataTime.setVisibility(View.GONE);
        }
        //实现点击状态栏功能
        mTvLeftState.setOnClickListener(new DisplayStateClickListener(leftVo));
        //点击详情
        mLayoutLeft.setOnClickListener(new DataInfoClickListener(leftVo));

        int rightIndex = leftIndex + 1;

        // With an odd item count the last row has no right item. INVISIBLE keeps that half's space
        // in the layout, so the left half keeps its position and width.
        if (rightIndex >= items.size()) {
            mLayoutRight.setVisibility(View.INVISIBLE);
        } else {
            UserLibraryVo RightVo = getItem(rightIndex);
            ImageLoader.displayImage(mIvRightCover, RightVo.getSmallIcon());
            mTvRightTitle.setText(RightVo.getTitle());
            mTvRightView.setText(ReadLibraryUtils.formatCount(context, RightVo.getViewNum()));
            mTvRightUp.setText(ReadLibraryUtils.formatCount(context, RightVo.getAppraiseNum()));
            mTvRightPostTime.setText(DateUtils.formatDate(RightVo.getCreateDate()));
            applyStateStyle(RightVo.getDisplayState(), mTvRightState);
            if (RightVo.getMediaSecond() > 0) {
                mTvRightDataTime.setVisibility(View.VISIBLE);
                mTvRightDataTime.setText(DateUtils.formatDuration(RightVo.getMediaSecond()));
            } else {
                mTvRightDataTime.setVisibility(View.GONE);
            }

            //实现点击状态栏功能
            mTvRightState.setOnClickListener(new DisplayStateClickListener(RightVo));
            //点击详情
            mLayoutRight.setOnClickListener(new DataInfoClickListener(RightVo));
            // Visibility is restored here because this view may be a recycled last row whose right
            // half was made INVISIBLE.
            mLayoutRight.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 为资料状态设置状态栏
     *
     * @param state    资料的显示状态
     * @param mTvState 要设置状态的 TextView
     */
    private void applyStateStyle(int state, TextView mTvState) {

        // Each bind starts visible, because the default branch below may have hidden this view
        // while it showed another item.
        mTvState.setVisibility(View.VISIBLE);
        // States 1 to 5 each get their own text, colour and matching arrow icon. States 1 and 4
        // share the blue colour and arrow but use different text. Any other value hides the label,
        // which also makes it impossible to tap.
        switch (state) {
            case 1:
                mTvState.setText(context.getString(R.string.my_data_fragment_004));
                mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_00a2ea));
                mTvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.star_icon_arrow_blue), null);

                break;
            case 2:
                mTvState.setText(context.getString(R.string.my_data_fragment_005));
                mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ed6363));
                mTvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.star_icon_arrow_red), null);
                break;
            case 3:
                mTvState.setText(context.getString(R.string.my_data_fragment_003));
                mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
                mTvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.star_icon_arrow_yellow), null);
                break;
            case 4:
                mTvState.setText(context.getString(R.string.my_data_fragment_006));
                mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_00a2ea));
                mTvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.star_icon_arrow_blue), null);
                break;
            case 5:
                mTvState.setText(context.getString(R.string.my_data_fragment_002));
                mTvState.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                mTvState.setCompoundDrawablesWithIntrinsicBounds(null, null, context
                        .getResources().getDrawable(R.drawable.star_icon_arrow_green), null);
                break;
            default:
                mTvState.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 文件状态点击事件
     */
    private class DisplayStateClickListener implements View.OnClickListener {
        private UserLibraryVo item;

        DisplayStateClickListener(UserLibraryVo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The two arrays are parallel: entry i of menuColors colours entry i of menuItems. The
            // dialog reports the index of the tapped entry.
            String[] menuItems;
            Integer[] menuColors;
            // State 1 gets a single entry, the same string used later as the delete confirm
            // button. Its index 0 is therefore handled as delete in onItemSelected.
            if (item.getDisplayState() == 1) {
                menuItems = new String[]{context.getString(R.string.my_data_adapter_003)};
                menuColors = new Integer[]{R.color.v4_sup_fb4e4e};
            } else {
                // Every other state gets two entries. The first is an action chosen by state, and
                // the second is always delete, shown in the red colour.
                menuItems = new String[]{"", context.getString(R.string.my_data_adapter_003)};
                menuColors = new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e};
                if (item.getDisplayState() == 2) {
                    menuItems[0] = context.getString(R.string.my_data_adapter_008);
                } else if (item.getDisplayState() == 3) {
                    menuItems[0] = context.getString(R.string.my_data_adapter_002);
                } else if (item.getDisplayState() == 4 || item.getDisplayState() == 5) {
                    menuItems[0] = context.getString(R.string.my_data_adapter_001);
                }
            }

            new BottomMenuDialog(context, menuItems, menuColors, new BottomMenuDialog.MenuItemListener() {
                @Override
                public void onItemSelected(int position) {
                    // Index 0 is dispatched on the state again. For state 1 it deletes, for 2 it
                    // opens the upload page, for 3 it resubmits, and for 4 or 5 it withdraws. This
                    // must stay in step with how the menu was built above.
                    if (position == 0) {
                        if (item.getDisplayState() == 1) {
                            confirmDeleteData(item.getLibraryId());
                        } else if (item.getDisplayState() == 2) {
                            openUploadPage(item.getResTypeId(), item.getLibraryId()); // 上传资料
                        } else if (item.getDisplayState() == 3) {
                            resubmitData(item.getLibraryId());
                        } else if (item.getDisplayState() == 4 || item.getDisplayState() == 5) {
                            withdrawData(item.getLibraryId());
                        }
                    } else if (position == 1) {
                        confirmDeleteData(item.getLibraryId());
                    }
                }
            }).show();
        }
    }


    /**
     * 资料基本信息
     */
    private class DataInfoClickListener implements View.OnClickListener {

        private UserLibraryVo item; // 资料

        DataInfoClickListener(UserLibraryVo item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // 跳转到资料信息页
                Intent intent = new Intent(context, DataInfoActivity.class);
                // The library id is sent as a String extra here, but openUploadPage sends it as a
                // long under the same key.
                intent.putExtra("libraryId", "" + item.getLibraryId());
                intent.putExtra("fromWhere", 1);
                context.startActivity(intent);
            }
        }
    }

    // 再一次确认删除提示框
    private void confirmDeleteData(final long libraryId) {
        // Deletion happens only after this dialog is confirmed. Cancelling closes it without any
        // request being made.
        ConfirmDialog replaceDialog = new ConfirmDialog(context, context.getString(R.string
                .my_data_adapter_009), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean close) {
                deleteData(libraryId);
            }

            @Override
            public void onCancel(boolean close) {

            }
        });
        // The positive button reuses the delete label and is styled red.
        replaceDialog.positiveText(context.getString(R.string.my_data_adapter_003)).sureButtonRed()
                .show();

    }

    // 删除资料
    private void deleteData(long libraryId) {
        // The progress indicator is shown before the request and dismissed on both the error and
        // the success path, so it never stays on screen after a reply.
        ToastUtils.showProgress(context);
        ApiRequests.deleteUserLibrary(libraryId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String errMsg) {
                // On failure the server's message is shown and nothing is reloaded, so the list
                // stays as it was.
                ToastUtils.dismissProgress();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int total, String errMsg) {
                // On success the owner reloads: the fragment refreshes, or the search screen
                // resets and loads again. Either way the deleted item drops out of the list.
                ToastUtils.dismissProgress();
                if (callback != null) {
                    callback.refreshData();
                }
                if (searchActivity != null) {
                    searchActivity.resetAndLoad();
                }
                ToastUtils.showToast(context.getString(R.string.my_data_adapter_006));
            }
        });
    }

    /**
     * 打开上传资料页面.
     *
     * @param resTypeId  资料类型
     * @param libraryId  资料ID
     */
    private void openUploadPage(long resTypeId, long libraryId) {
        // Only two resource types can be re-uploaded. Type 2 opens the upload page with dataType
        // 1, and type 9 opens it with dataType 3. Any other type shows a toast and returns without
        // opening anything.
        int type;
        if (resTypeId == 2) {
            type = 1;
        } else if (resTypeId == 9) {
            type = 3;
        } else {
            ToastUtils.showToast(context.getString(R.string.my_data_adapter_010));
            return;
        }

        Intent intent = new Intent(context, UploadDataActivity.class);
        intent.putExtra("dataType", type);
        intent.putExtra("libraryId", libraryId);
        context.startActivity(intent);
    }

    /**
     * Follows the same progress, call, reload and toast pattern as deleteData, but calls the
     * share-cancel request. It is reached from the menu for states 4 and 5.
     */
    private void withdrawData(long libraryId) {
        ToastUtils.showProgress(context);
        ApiRequests.cancelLibraryShare(libraryId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String errMsg) {
                ToastUtils.dismissProgress();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int total, String errMsg) {
                ToastUtils.dismissProgress();
                if (callback != null) {
                    callback.refreshData();
                }
                if (searchActivity != null) {
                    searchActivity.resetAndLoad();
                }
                ToastUtils.showToast(context.getString(R.string.my_data_adapter_004));
            }
        });
    }

    /**
     * Follows the same pattern as deleteData, but calls the resubmit request. It is reached from
     * the menu for state 3.
     */
    private void resubmitData(long libraryId) {
        ToastUtils.showProgress(context);
        ApiRequests.resubmitLibrary(libraryId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String errMsg) {
                ToastUtils.dismissProgress();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int total, String errMsg) {
                ToastUtils.dismissProgress();
                if (callback != null) {
                    callback.refreshData();
                }
                if (searchActivity != null) {
                    searchActivity.resetAndLoad();
                }
                ToastUtils.showToast(context.getString(R.string.my_data_adapter_005));
            }
        });
    }

}
