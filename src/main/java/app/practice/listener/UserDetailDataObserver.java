/*
 * Observer for the voice data load on the practice user detail screen, working through the
 * presenter's owner and its draw play view. On data it shows the content container, hides loading
 * and error, and passes presenter.voice to the view rather than the emitted pair. On error, the
 * view shows its error state. On completion, it logs the time since the presenter's sequence
 * value.
 */
package app.practice.listener;

import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView;

import app.util.log.Logger;

public class UserDetailDataObserver implements io.reactivex.Observer {
  public final VoiceDataSubscriber presenter;

  public UserDetailDataObserver(VoiceDataSubscriber presenter) {
    this.presenter = presenter;
  }

  /**
   * Nothing is kept from onSubscribe, so this observer cannot dispose its own subscription.
   */
  @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
  }

  @Override public void onNext(Object o) {
    Pair voicePair = (Pair) o;
    Logger.debug("PracticeUserDetailActivity", "已经请求数据 成功 onNext");
    PracticeDrawPlayView drawPlayView = presenter.owner.drawView;
    drawPlayView.contentContainer.setVisibility(View.VISIBLE);
    drawPlayView.loadingContainer.setVisibility(View.GONE);
    drawPlayView.errorContainer.setVisibility(View.GONE);
    presenter.owner.drawView.setQuesVoice(presenter.voice);
  }

  @Override public void onError(Throwable e) {
    Logger.debug("PracticeUserDetailActivity", "已经请求数据 成功 失败 onError");
    PracticeDrawPlayView drawPlayView = presenter.owner.drawView;
    drawPlayView.showError();
  }

  @Override public void onComplete() {
    long curTime = SystemClock.currentThreadTimeMillis();
    Logger.debug("PracticeUserDetailActivity", "已经请求数据 成功 -- onComplete");
    long costTime = curTime - presenter.sequence;
    Logger.debug("PracticeUserDetailActivity", "==============> bindata time consumed : " + costTime + "ms");
  }
}
