/*
 * Loads sketch JSON files through a data source and publishes their state. fetchResultJson handles
 * one file: it records a fetching marker, then the JSON or an error marker, in a shared
 * synchronized cache, and after each change it pushes a copy of the whole cache to
 * resultJsonSubject. loadResults fetches a list of files for one step key. It records a status
 * code and a per-file map in statusCache and signals the key on stepSubject, so listeners read the
 * result back with getStatus. Every subscription goes into one CompositeDisposable that release
 * clears.
 */
package app.practice.result;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import app.util.log.Logger;

import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSource;
import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSourceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class PracticeResultDataManager {

    /**
     * Carries only the step key; status and data are read with getStatus(key).
     */
    public static class StepResult {
        public String key;
    }
    /**
     * A BehaviorSubject hands its latest map to each new subscriber at once.
     */
    public BehaviorSubject<Map<String, String>> resultJsonSubject;
    public BehaviorSubject<StepResult> stepSubject;
    //结果json的缓存
    public Map<String, String> resultJsonCache;

    /**
     * Maps a step key to (status code, file-to-JSON map); a plain HashMap written from Rx
     * callbacks.
     */
    public Map<String, Pair<Integer, Map<String, String>>> statusCache;
    public PracticeUserResultJsonDataSource dataSource;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public PracticeResultDataManager() {
        resultJsonSubject = BehaviorSubject.create();
        stepSubject = BehaviorSubject.create();
        // Synchronized because entries are put from Rx callbacks while snapshots are copied.
        resultJsonCache = Collections.synchronizedMap(new HashMap<String, String>());
        statusCache = new HashMap<>();
        dataSource = new PracticeUserResultJsonDataSourceImpl();
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public static PracticeResultDataManager create() {
        return new PracticeResultDataManager();
    }

    //获取结果json
    public Flowable<Map<String, String>> observeResultJson() {
        return resultJsonSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    //监听状态的变化
    public Flowable<StepResult> observeSteps() {
        return stepSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
    }

    /**
     * Returns null for a key that loadResults has not yet reached.
     */
    public Pair<Integer, Map<String, String>> getStatus(String key) {
        return statusCache.get(key);
    }

    private Map<String, String> snapshotResultJson() {
        // Copying iterates the map, which a synchronizedMap requires under its own lock; the copy
        // keeps later puts out of maps already emitted.
        synchronized (resultJsonCache) {
            return new HashMap<>(resultJsonCache);
        }
    }

    /**
     * Completes both subjects so subscribers get onComplete and disposes pending requests. Both
     * fetch methods dereference dataSource, so neither may be called after this.
     */
    public void release() {
        resultJsonSubject.onComplete();
        stepSubject.onComplete();
        disposables.clear();
        resultJsonCache.clear();
        resultJsonCache = null;
        dataSource = null;
    }


    //状态：0 加载中，1 成功，2 失败
    @SuppressLint("CheckResult")
    public void loadResults(List<String> files, String stepKey) {
        // Each file becomes (file, null), then flatMap fetches every file and merges the results,
        // so pairs can arrive in any order.
        io.reactivex.Observable.fromIterable(files).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                String file = (String) o;
                return new Pair<>(file, null);
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                Pair pair = (Pair) o;
                // PairMapper carries the file name onto the fetched JSON, so later steps know
                // which file each string belongs to.
                return dataSource.getResultJsonData((String) pair.first).map(new PairMapper(this, pair));
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Pair pair = (Pair) o;
                // Only non-empty JSON is cached; an empty result leaves that file out.
                if (!TextUtils.isEmpty((CharSequence) pair.second)) {
                    ((Map) resultJsonCache).put(pair.first, pair.second);
                }
            }
        }).all(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                // all() turns the stream into a single Boolean that is true only if every file's
                // JSON is non-empty, and it stops at the first empty one. Example: files [a, b]
                // where b returns "" gives false, so status 2.
                return !TextUtils.isEmpty((CharSequence) ((Pair) o).second);
            }
        }).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.SingleObserver() {
            @Override
            public void onError(Throwable throwable) {
                // Any fetch error marks the step failed with an empty map.
                StepResult result = new StepResult();
                result.key = stepKey;
                statusCache.put(result.key, new Pair<>(2, new HashMap<>()));
                stepSubject.onNext(result);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Runs before any result: the disposable is registered so release cancels it, and
                // status 0 is signalled so listeners can show loading.
                disposables.add(disposable);
                StepResult result = new StepResult();
                result.key = stepKey;
                statusCache.put(result.key, new Pair<>(0, new HashMap<>()));
                stepSubject.onNext(result);
            }

            @Override
            public void onSuccess(Object o) {
                // True means every file passed the test and was cached, so the map is filled from
                // the cache in the order of files.
                if ((Boolean) o) {
                    StepResult result = new StepResult();
                    result.key = stepKey;
                    Map<String, String> map = new HashMap<>();
                    for (String file : files) {
                        map.put(file, resultJsonCache.get(file));
                    }
                    statusCache.put(result.key, new Pair<>(1, map));
                    stepSubject.onNext(result);
                } else {
                    StepResult result = new StepResult();
                    result.key = stepKey;
                    statusCache.put(result.key, new Pair<>(2, new HashMap<>()));
                    stepSubject.onNext(result);
                }
            }
        });
    }

    //单个获取练习详情的绘图json
    public void fetchResultJson(String fileName) {
        // Each call emits a copy of the whole shared cache map, so subscribers see entries for
        // all files.
        dataSource.getResultJsonData(fileName).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Logger.debug("PracticeUserDetailActivity", "PracticeUserResultJsonDataManager fetching : " + fileName);
                // Before any data arrives, the file is marked as fetching and published, so
                // DrawController shows loading.
                resultJsonCache.put(fileName, "RESULT_JSON_FETCHING");
                resultJsonSubject.onNext(snapshotResultJson());
            }
        }).doOnNext(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // An empty response is turned into the error marker.
                String json = (String) o;
                return TextUtils.isEmpty(json) ? "RESULT_JSON_ERROE" : json;
            }
        }).doOnError(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Records the error in the cache; onErrorReturnItem below then turns the error
                // into the error marker, which onNext publishes.
                Throwable throwable = (Throwable) o;
                Logger.debug("PracticeUserDetailActivity",
                        "PracticeUserResultJsonDataManager error : " + fileName + " , " + throwable.getMessage());
                resultJsonCache.put(fileName, "RESULT_JSON_ERROE");
            }
        }).onErrorReturnItem("RESULT_JSON_ERROE").subscribe(new io.reactivex.Observer() {
            @Override
            public void onError(Throwable throwable) {
                // Also stores the error marker and publishes, so the view leaves the loading
                // state.
                resultJsonCache.put(fileName, "RESULT_JSON_ERROE");
                resultJsonSubject.onNext(snapshotResultJson());
            }

            @Override
            public void onNext(Object o) {
                String json = (String) o;
                // Stores either the marker or the JSON and publishes a snapshot, so each file's
                // entry goes from fetching to JSON or to the error marker.
                if ("RESULT_JSON_ERROE".equals(json)) {
                    resultJsonCache.put(fileName, "RESULT_JSON_ERROE");
                } else {
                    resultJsonCache.put(fileName, json);
                }
                resultJsonSubject.onNext(snapshotResultJson());
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Registered so release can dispose a fetch still in flight.
                disposables.add(disposable);
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
