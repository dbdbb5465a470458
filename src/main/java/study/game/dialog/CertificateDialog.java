/*
 * Shows the certificate images of a game quest in a swipeable pager, and polls the server until
 * the quest result is ready. onCreate builds the dot list and calls updateViews with the result
 * given to the constructor. While that result's code is not 1, updateViews posts loadCertificate
 * on the pager every 3 seconds, and each successful response replaces result and calls updateViews
 * again. Once the code is 1, up to three picture paths fill picPaths, which the inner adapter
 * pages through and passes to the full-screen picture viewer; cancel drops any pending poll.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考证证书
 */
public class CertificateDialog extends BaseDialog<CertificateDialog> implements View.OnClickListener {
    /**
     * Ids sent with each getQuestGameState request in loadCertificate.
     */
    public String          questId;
    public String          taskItemId;
    public String          gameId;
    /**
     * Latest quest state: updateViews reads it without a null check, and each successful poll
     * replaces it, so it must be non-null before onCreate calls updateViews.
     */
    public CertificateQuestResultVo result;

    /**
     * Counts calls to loadCertificate; updateViews stops posting polls once it reaches 5, so the
     * server is asked at most five times after the state passed in.
     */
    public int   retryCount;

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Page indicator dots, one per certificate page; onCreate collects them into dots in this
     * order.
     */
    @BindView(id = R.id.mViewDot1)
    public View      dot1;
    @BindView(id = R.id.mViewDot2)
    public View      dot2;
    @BindView(id = R.id.mViewDot3)
    public View      dot3;

    @BindView(id = R.id.mTvCertificateLate)
    public View    lateTipView;
    @BindView(id = R.id.mLayoutLoading)
    public View    loadingView;
    @BindView(id = R.id.mIvClose)
    public View  closeView;

    /**
     * Image paths for the pager, at most three; the adapter and the picture viewer both read this
     * same list, so updateViews clears and refills it rather than replacing it.
     */
    public List<String> picPaths;
    public List<View>   dots;

    public CertificateDialog(Context context, String gameId, String questId, String taskItemId, CertificateQuestResultVo result) {
        super(context);
        this.questId = questId;
        this.taskItemId = taskItemId;
        this.gameId = gameId;
        this.result = result;
    }

    @Override
    public void cancel() {
        super.cancel();
        // The pager's handler also holds the delayed poll posted by updateViews; clearing it keeps
        // loadCertificate from running after the dialog closes. getHandler returns null while the
        // pager is not attached, hence the check.
        if (null != viewPager.getHandler()) {
            viewPager.getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.game_certificate_dialog);
        ViewUtils.setWindowStyle(this, getWindow());

        closeView.setOnClickListener(this);
        
        // Both lists must exist before updateViews, which indexes dots and fills picPaths.
        picPaths = new ArrayList<>();
        dots = new ArrayList<>();
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);

        updateViews();
    }

    /**
     * 加载证书
     */
    public final void loadCertificate() {
        // Counted before the request is sent, so failed requests count too; onError does not call
        // updateViews, so an error stops the polling.
        retryCount++;
        ApiRequests.getQuestGameState(gameId, questId, taskItemId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int totalPageNum, String extData) {
                // A response that does not parse leaves result unchanged and posts no further
                // poll.
                CertificateQuestResultVo resultVo = JsonUtils.fromJson(data, CertificateQuestResultVo.class);
                if (null == resultVo) {
                    return;
                }
                result = resultVo;
                updateViews();
            }
        });
    }

    /**
     * 更新界面
     */
    public final void updateViews() {
        //状态码不为1时每3s重新获取一次，最多5次
        if (result.getCode() != 1) {
            loadingView.setVisibility(View.VISIBLE);
            // Trace: retryCount starts at 0, so the first call posts a load; each load raises the
            // count, and when the fifth response still has a code other than 1, 5 < 5 fails, the
            // spinner is hidden and the late notice shows.
            if (retryCount < 5) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCertificate();
                    }
                }, 3000);
                return;
            }
            loadingView.setVisibility(View.GONE);
            lateTipView.setVisibility(View.VISIBLE);
            return;
        }
        loadingView.setVisibility(View.GONE);
        lateTipView.setVisibility(View.GONE);

        List<CertificateQuestVo> certificateList = result.getCertificateList();
        if (null == certificateList) {
            return;
        }
        // Cleared first because a later poll can run this again.
        picPaths.clear();
        int size = certificateList.size();
        // The break after index 2 keeps at most three paths, matching the three dots. With five
        // certificates, paths 0 to 2 are kept and all three dots show; with one certificate, no
        // dot is shown.
        for (int i = 0; i < size; i++) {
            picPaths.add(certificateList.get(i).getCertificatePicPath());
            if (size > 1) {
                dots.get(i).setVisibility(View.VISIBLE);
            }
            if (i >= 2) {
                break;
            }
        }
        
        // A new adapter rebuilds the pages from the refilled picPaths.
        viewPager.setAdapter(new CertificatePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the selected page is marked selected.
                for (int i = 0; i < dots.size(); i++) {
                    dots.get(i).setSelected(position == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // The pager opens on page 0 without firing onPageSelected, so the first dot is marked
        // here.
        dots.get(0).setSelected(true);
    }
    
    /**
     * Builds one image page per entry of picPaths; each page view is also the key object the pager
     * tracks.
     */
    public class CertificatePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picPaths.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated without a parent and then added to the container by hand, because
            // PagerAdapter expects instantiateItem to attach the page itself.
            View itemView = getLayoutInflater().inflate(R.layout.game_certificate_dialog_item, null);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.mIvCertificate);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer on the whole list, starting at the tapped page, with
                    // download enabled.
                    PictureViewerActivity.start(
                            context,
                            new PictureViewerActivity.PictureViewerConfig()
                                    .setImagePaths(picPaths)
                                    .setStartIndex(position)
                                    .setDownloadEnabled(true)
                    );
                }
            });
            ImageLoader.display(imageView, picPaths.get(position));
            
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Holds because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
