/*
 * Shows one practice step: its title, the user's text answer and the model answer, plus two
 * drawing views, one for the user's sketch and one for the standard sketch. onCreate restores the
 * step entity. onCreateView builds the presenter and subscribes a ResultSubscriber to the data
 * manager's map stream. onActivityCreated then asks the manager for any sketch JSON the fragment
 * does not hold yet. Each map the manager emits is written into userDrawJson and standardDrawJson
 * and rendered through renderDrawState. onDestroy releases the manager, so the lifecycle order
 * onCreate, onCreateView, onActivityCreated is required, since later steps use stepEntity and
 * presenter.
 */
package app.practice.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.fragment.TitleBarFragment;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawStepEntity;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;

public class DrawController extends TitleBarFragment implements DrawStepView {
    public TextView titleView;
    public TextView answerView;
    public TextView standardAnswerView;
    public PracticeDrawView userDrawView;
    public PracticeDrawView standardDrawView;
    public PracticeUserDrawStepEntity stepEntity;          //练习有的所有数据
    /**
     * Both JSON fields hold either sketch JSON or one of the markers RESULT_JSON_FETCHING or
     * RESULT_JSON_ERROE; ResultSubscriber writes them, and they stay null until a map arrives.
     */
    public String standardDrawJson;    //标准绘画
    public String userDrawJson;        //用户绘画
    /**
     * Typed as the marker interface, so every use casts it to DrawStepPresenterImpl to reach
     * dataManager.
     */
    public DrawStepPresenter presenter;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userDrawView.setOnOptionListener(new DrawFileListener(this));
        standardDrawView.setOnOptionListener(new ModelDrawFileListener(this));
        // presenter exists here because onCreateView ran first; an empty field means no emitted
        // map has supplied this file yet, so loading is shown and the result comes back through
        // the subscription made in onCreateView.
        if (TextUtils.isEmpty(userDrawJson)) {
            userDrawView.showLoading();
            ((DrawStepPresenterImpl) presenter).dataManager.fetchResultJson(stepEntity.getDrawJsonFile());
        } else {
            renderDrawState(userDrawView, userDrawJson);
        }
        // Each fetch publishes a copy of the whole cache, so an emission from either fetch
        // rerenders both views.
        if (TextUtils.isEmpty(standardDrawJson)) {
            standardDrawView.showLoading();
            ((DrawStepPresenterImpl) presenter).dataManager.fetchResultJson(stepEntity.getModelDrawJsonFile());
        } else {
            renderDrawState(standardDrawView, standardDrawJson);
        }
    }
 

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the entity comes from the arguments set by
        // DrawStepPagerAdapter; otherwise it is restored from the same key written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            stepEntity = getArguments().getParcelable("TAG_USER_DRAW_DATA");
        } else {
            stepEntity = savedInstanceState.getParcelable("TAG_USER_DRAW_DATA");
        }
    }

  
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zn_fragment_pratice_user_result_details, container, false);
        //使用MVP创建的时候这里调用创建presenter
        if (presenter == null) {
            DrawStepPresenterImpl presenterImpl = new DrawStepPresenterImpl();
            presenterImpl.view = this;
            presenter = presenterImpl;
            // LATEST keeps only the newest map if the main thread lags; observeOn main thread is
            // needed because ResultSubscriber touches views; the stream is disposed at DESTROY.
            presenterImpl.dataManager.resultJsonSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((DrawController) presenterImpl.view).bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                    .subscribe(new ResultSubscriber(presenterImpl));
        }
        titleView = view.findViewById(R.id.tv_title_step);
        answerView = view.findViewById(R.id.tv_your_answer_message);
        standardAnswerView = view.findViewById(R.id.tv_standard_answer_message);
        userDrawView = view.findViewById(R.id.view_draw_user);
        standardDrawView = view.findViewById(R.id.view_draw_standard);
        titleView.setText(getResources().getString(R.string.tab_title, stepEntity.getOrderNo()));
        answerView.setText(stepEntity.getAnswer());
        standardAnswerView.setText(stepEntity.getModelAnswer());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            DrawStepPresenterImpl presenterImpl = (DrawStepPresenterImpl) presenter;
            PracticeResultDataManager dataManager = presenterImpl.dataManager;
            if (dataManager != null) {
                dataManager.release();
            }
            presenterImpl.view = null;
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the entity is saved; the JSON fields are not, so they are fetched again after
        // recreation.
        outState.putParcelable("TAG_USER_DRAW_DATA", stepEntity);
    }

    /**
     * Picks a state from the value: "RESULT_JSON_FETCHING" shows loading, "RESULT_JSON_ERROE"
     * shows only the error container, and any other string is treated as sketch JSON, shown and
     * loaded into the inner drawView.
     */
    public final void renderDrawState(PracticeDrawView drawView, String jsonData) {
        if ("RESULT_JSON_FETCHING".equals(jsonData)) {
            drawView.showLoading();
        } else if ("RESULT_JSON_ERROE".equals(jsonData)) {
            drawView.contentContainer.setVisibility(View.GONE);
            drawView.loadingContainer.setVisibility(View.GONE);
            drawView.errorContainer.setVisibility(View.VISIBLE);
        } else {
            drawView.contentContainer.setVisibility(View.VISIBLE);
            drawView.loadingContainer.setVisibility(View.GONE);
            drawView.errorContainer.setVisibility(View.GONE);
            drawView.drawView.loadSketch(jsonData);
        }
    }
}
