/*
 * Records business keys and, on a later login, checks which configured key sequences were followed
 * in the previous stored lifecycle. init registers for EventBus and parses the biz_flow string
 * array on an io thread into the tracked keys and the flow prefixes. log persists only tracked
 * keys, each with a rising index. onLoginEvent loads the last stored lifecycle's keys, reports
 * each matched flow as a type 2 ConversionAnalysisEvent, and then deletes those records.
 */
package com.videogo.log.flow.biz;

import android.content.res.Resources;

import com.videogo.common.R;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.log.flow.ConversionAnalysisEvent;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BizFlowManager {
    private static final BizFlowManager Instance = new BizFlowManager();
    private static final String TAG = "BizFlowManager";

    public static BizFlowManager getInstance() {
        return Instance;
    }

    /**
     * Sequence number for logged keys, starting at 0 for each instance. It is stored with each key
     * so that the analysis can sort records in logging order.
     */
    private AtomicInteger index = new AtomicInteger(0);

    /**
     * Keys that appear in any configured flow; log drops all other keys. The set is empty until
     * initData has run, so keys logged before then are dropped.
     */
    private Set<Integer> keySet = new HashSet<>();

    /**
     * Every prefix of length two or more of each configured flow, e.g. entry "1-2-3" adds [1,2]
     * and [1,2,3].
     */
    private Set<List<Integer>> flowSet = new HashSet<>();


    private synchronized void initData() {
        try {
            Resources resources = LocalInfo.getInstance().getContext().getResources();
            String[] a = resources.getStringArray(R.array.biz_flow);
            for (String i : a) {
                // Entries are dash-separated integer keys, and an entry with a single key adds
                // nothing. A non-numeric part throws, and the catch outside the loop then skips
                // all remaining entries.
                String[] tmp = i.split("-");
                if (tmp.length > 1) {
                    List<Integer> list = new ArrayList<>();
                    for (int j = 0; j < tmp.length; j++) {
                        keySet.add(Integer.valueOf(tmp[j]));
                        list.add(Integer.valueOf(tmp[j]));
                        if (j > 0) {
                            // A copy is stored so that later additions to list do not change
                            // prefixes already in the set.
                            flowSet.add(new ArrayList<>(list));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        EventBus.getDefault().register(this);
        // defer runs initData only on subscription, and subscribeOn moves the resource parsing to
        // the io scheduler so that init returns at once.
        Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() throws Exception {
                initData();
                return Observable.just(Boolean.TRUE);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void log(int key) {
        if (!keySet.contains(key)) {
            return;
        }
        // getAndIncrement gives each logged key a distinct index, even when keys are logged from
        // several threads.
        BizFlowRepository.logBizKey(index.getAndIncrement(), key).asyncLocal(null);
    }

    /**
     * Set when the analysis subscribes and cleared when it completes or fails, so a login arriving
     * during an analysis is skipped.
     */
    private volatile boolean analyzing = false;

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent event) {
        if (analyzing) {
            return;
        }
        BizFlowRepository.getLastBizFlow().rxLocal()
                .doOnNext(new Consumer<List<BizKeyInfo>>() {
                    @Override
                    public void accept(List<BizKeyInfo> bizKeyInfos) throws Exception {
                        if (bizKeyInfos.isEmpty()) {
                            return;
                        }
                        // All records in the list share one lifecycle id, so the first record
                        // supplies the id to delete afterwards.
                        String lid = bizKeyInfos.get(0).realmGet$lid();
                        for (List<Integer> i : snapshotFlows()) {
                            if (i.isEmpty()) {
                                continue;
                            }
                            int step = 0;
                            // Walks the records in index order and advances step whenever a
                            // record's key equals the flow's next key, so the flow matches as a
                            // subsequence with other keys allowed between its keys. E.g. flow
                            // [1,2] against keys 1,5,2 reaches step 2 at the third record and is
                            // reported. Resetting step afterwards lets the same flow be reported
                            // again later in the list.
                            for (int j = 0; j < bizKeyInfos.size(); j++) {
                                Integer key = i.get(step);
                                if (key == null) {
                                    break;
                                }
                                if (key.equals(bizKeyInfos.get(j).realmGet$key())) {
                                    step++;
                                }
                                if (step >= i.size()) {
                                    //report
                                    reportFlow(i);
                                    step = 0;
                                }
                            }
                        }
                        //removeLid
                        BizFlowRepository.removeBizFlow(lid).local();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<BizKeyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        analyzing = true;
                    }

                    @Override
                    public void onNext(List<BizKeyInfo> bizKeyInfos) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        analyzing = false;
                    }

                    @Override
                    public void onComplete() {
                        analyzing = false;
                    }
                });
    }

    /**
     * Copies flowSet under the same lock as initData, so the matching loop iterates a stable list
     * even while parsing is still running.
     */
    private synchronized List<List<Integer>> snapshotFlows() {
        return new ArrayList<>(flowSet);
    }

    /**
     * Joins the flow's keys with dashes, e.g. [3,7] gives "3-7", and sends the result as a type 2
     * conversion event.
     */
    private void reportFlow(List<Integer> flow) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < flow.size(); i++) {
            if (i != 0) {
                s.append("-");
            }
            s.append(flow.get(i));
        }
        LogUtil.debugLog(TAG, "event path :  " + s.toString());
        ConversionAnalysisEvent event = new ConversionAnalysisEvent(2);
        event.path = s.toString();
        OblatixLog.log(event);
    }
}
