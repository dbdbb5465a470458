package face.recognition.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.camera.CameraView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.ui.base.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/** 人脸识别视图 */
public class FaceRecognitionView extends FrameLayout {
    // 相机部分
    public CameraView camera;
    // 标签视图
    public ColorView tagView1, tagView2;
    // 相机布局
    public View cameraLayout;
    // 监考部分
    public View watchingLayout;
    // 倒数计时
    public TextView countdownText;

    // 触摸控制部分/下拉时
    public float touchDownRawX;
    public float touchDownRawY;
    // 按下时相机布局的 top 和 left
    public float viewTopOnDown;
    public float viewLeftOnDown;

    // 相机布局可用控件 垂直方向 水平方向 位置比例
    public float verticalRatio;
    public float horizontalRatio;

    /**
     * Holds the running countdown so that release() can dispose it along with the camera.
     */
    public Disposable countdownDisposable;

    public FaceRecognitionView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the layout into this view, then looks up the children; every field is null until
     * this has run.
     */
    public final void initViews() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.face_recognition_view, null));

        cameraLayout = findViewById(R.id.mLayoutCamera);
        watchingLayout = findViewById(R.id.mLayoutWatching);
        camera = findViewById(R.id.mCamera);
        tagView1 = findViewById(R.id.mViewTag1);
        tagView2 = findViewById(R.id.mViewTag2);
        countdownText = findViewById(R.id.mTvCountdown);

        // Only the mViewMove handle starts a drag; returning true keeps the rest of the gesture on
        // this listener.
        findViewById(R.id.mViewMove).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                onDrag(event);
                return true;
            }
        });
    }

    /**
     * Both checks allow release() to be called more than once, or before startCountdown().
     */
    public void release() {
        if (this.camera != null) {
            this.camera.destroy();
        }
        if (this.countdownDisposable != null) {
            this.countdownDisposable.dispose();
        }
    }

    public void showWatching() {
        watchingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tags fill in order: 1 failure selects tagView1, 2 or more select both, and 0 or less selects
     * neither.
     */
    public void setFailedTimes(int failedTimes) {
        tagView1.setSelected(failedTimes > 0);
        tagView2.setSelected(failedTimes > 1);
    }

    /** 开始倒数 */
    public void startCountdown() {
        ToastUtils.show(getContext().getString(R.string.face_recognition_view_001));
        // Ticks 0, 1, 2 and 3 show 3, 2, 1 and 0 (text is 3 - i). On completion the text hides and
        // camera.capture() runs on the main thread. Errors are swallowed, so a failed stream never
        // captures.
        countdownDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .take(4L)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText("" + (3 - i));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        countdownText.setVisibility(View.GONE);
                        camera.capture();
                    }
                });
    }

    /** 重新定位相机 */
    public final void restartCamera() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
        if (params.leftMargin > 0 || params.topMargin > 0) {
            // For example, height 1000, layout 200 and verticalRatio 0.5 give top = 400.
            int top = (int) ((getHeight() - cameraLayout.getHeight()) * verticalRatio);
            int left = (int) ((getWidth() - cameraLayout.getWidth()) * horizontalRatio);
            moveCameraLayout(left, top);
        }
        camera.stop();
        camera.start();
    }

    /** 触摸相机布局 后 移动相机布局 */
    public final void onDrag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownRawX = event.getRawX();
            touchDownRawY = event.getRawY();
            viewTopOnDown = cameraLayout.getTop();
            viewLeftOnDown = cameraLayout.getLeft();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetX = event.getRawX() - touchDownRawX;
            float offsetY = event.getRawY() - touchDownRawY;
            moveCameraLayout((int) (viewLeftOnDown + offsetX), (int) (viewTopOnDown + offsetY));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
    }

    /** 移动摄像头控件 */
    public void moveCameraLayout(int left, int top) {
        if (left < 0) left = 0;
        // If the layout is wider than this view, this can make left negative again, since the
        // right-edge clamp runs after the zero clamp.
        if (cameraLayout.getWidth() + left > getWidth()) left = getWidth() - cameraLayout.getWidth();
        if (top < 0) top = 0;
        if (cameraLayout.getHeight() + top > getHeight()) top = getHeight() - cameraLayout.getHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraLayout.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(left, top, 0, 0);
        cameraLayout.setLayoutParams(params);

        // When the layout is exactly as tall or as wide as this view, the divisor is 0 and the
        // float ratio becomes NaN or infinite.
        verticalRatio = top * 1f / (getHeight() - cameraLayout.getHeight());
        horizontalRatio = left * 1f / (getWidth() - cameraLayout.getWidth());
    }

    /**
     * Size changes (for example on rotation) put the camera layout back in place and restart the
     * preview.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        restartCamera();
    }
}
