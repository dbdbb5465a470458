/*
 * Reacts to the audio and JSON path lists of one question's voice record by checking the holder's
 * data source status for its quesRecordId. With no status yet, it starts loading from the JSON
 * paths. Status 2 and 0 switch the draw view to its error and loading states. Status 1 processes
 * the pair on an io thread and delivers it to a UserDetailDataObserver on the main thread. An
 * upstream error also shows the error view.
 */
package app.practice.listener;

import android.util.Pair;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

import java.util.List;
import java.util.Map;

import app.util.log.Logger;

/**
 * description: 题目语音数据回调处理
 */
public class VoiceDataSubscriber implements io.reactivex.Observer<Pair<List<String>, List<String>>> {
    public final PracticeUserDetailActivity.DrawQuestionHolder owner;
    public final QuesBankRecordDetail.QuesVoiceVO voice; // 语音数据
    public final long sequence;

    public VoiceDataSubscriber(PracticeUserDetailActivity.DrawQuestionHolder holder, QuesBankRecordDetail.QuesVoiceVO voiceData, long seq) {
        this.owner = holder;
        this.voice = voiceData;
        this.sequence = seq;
    }

    /**
     * The disposable is not kept, so this observer never cancels the stream itself.
     */
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Pair<List<String>, List<String>> audioAndJsonPair) {
        Logger.debug("PracticeUserDetailActivity", "======> bindData : onNext");

        // A null status means no request exists yet for this record. The second list of the pair,
        // the JSON file paths, is what gets loaded.
        Pair<Integer, Map<String, String>> result = owner.dataSource.getStatus(voice.quesRecordId);
        Logger.debug("PracticeUserDetailActivity", "jsonDataManager.getJsonListData : quesRecordId " + voice.quesRecordId);
        if (result == null) {
            Logger.debug("PracticeUserDetailActivity", "未获取数据发起请求");
            owner.dataSource.loadResults(audioAndJsonPair.second, voice.quesRecordId);
        } else {
            Logger.debug("PracticeUserDetailActivity", "已经请求数据");
            switch (result.first) {
                case 2: // 加载失败
                    Logger.debug("PracticeUserDetailActivity", "已经请求数据 drawPlayView.showError()");
                    owner.drawView.showError();
                    break;
                case 1: // 已有数据
                    Logger.debug("PracticeUserDetailActivity", "已经请求数据 成功");
                    // The pair is emitted again so that the consumer runs with this subscriber and
                    // the status pair off the main thread, while the observer receives the result
                    // on it.
                    io.reactivex.Observable.just(audioAndJsonPair)
                            .doOnNext(new PracticeUserDetailListConsumer(this, result))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new UserDetailDataObserver(this));
                    break;
                case 0: // 加载中
                    Logger.debug("PracticeUserDetailActivity", "已经请求数据 drawPlayView.showLoading()");
                    owner.drawView.showLoading();
                    break;
                // Any status other than 0, 1 or 2 throws an IllegalStateException with an empty
                // message.
                default:
                    throw new IllegalStateException("");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.debug("PracticeUserDetailActivity", "======> bindData : onError");
        owner.drawView.showError(); // 查询错误界面
        Logger.debug("PracticeUserDetailActivity", "获取数据错误 -- onError");
    }

    @Override
    public void onComplete() {
        Logger.debug("PracticeUserDetailActivity", "======> bindData : onComplete");
    }
}
