/*
 * Exposes member data through static factory methods, each returning a DataRequest built as an
 * anonymous BaseDataRequest that decides how a local store and a remote service are combined.
 * Every request builds a fresh MemberLocalDataSource or MemberRemoteDataSource around the one
 * shared MemberRepository instance, which also holds the listeners added through registerListener.
 * The read requests (getInfo, getMineInfo, getAllInfo) try local first in get() and fall back to
 * remote when the local result is null or, for lists, empty. The write requests (saveInfo,
 * deleteInfo, saveInfoList, deleteInfoList) run remote first and then local in get(), so a remote
 * exception stops the local write. The asynchronous variants hand the work to mExecutor and report
 * results or errors through runOnUiThread.
 */
package com.videogo.data.member;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.member.impl.MemberLocalDataSource;
import com.videogo.data.member.impl.MemberRemoteDataSource;
import com.videogo.model.v3.member.MemberInfo;

import java.util.List;

/**
 * Its only field is the shared instance. The static methods capture their arguments in the
 * returned request, so a request can be run more than once, and each run queries the data sources
 * again.
 */
public class MemberRepository  extends BaseRepository {

    /**
     * Volatile so that a thread that sees a non-null value outside the lock also sees the fully
     * constructed object.
     */
    private static volatile MemberRepository mInstance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private MemberRepository() {
    }

    /**
     * Private, so callers reach the instance only indirectly: through the listener methods and the
     * data sources built inside each request.
     */
    private static MemberRepository getInstance(){
        // Double-checked locking. The outer null test skips the lock once the instance exists, and
        // the inner test stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (MemberRepository.class){
                if (mInstance == null) {
                    mInstance = new MemberRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Adds the listener under its interface type on the shared instance. A null listener is
     * ignored rather than passed on, and the first call creates the instance if needed.
     */
    public static <T> void  registerListener(Class<T> clazz, T listener){
        if (listener != null)
            MemberRepository.getInstance().addListener(clazz, listener);
    }

    /**
     * Removes the listener under the same class key used to register it, again skipping null.
     */
    public static <T> void unregisterListener(Class<T> clazz, T listener) {
        if (listener != null)
            MemberRepository.getInstance().removeListener(clazz, listener);
    }

    /**
     * Reads one member by memberId. memberId is captured by the anonymous request and read each
     * time rawLocal or rawRemote runs, so both data sources receive it unchanged, null included.
     */
    public static DataRequest<MemberInfo,Exception> getInfo(String memberId){
        return new BaseDataRequest<MemberInfo,Exception>(){

            // Tries remote first, so a non-null remote result wins; otherwise the local result is
            // used. When both are null, wrap is called with null instead of an exception being
            // thrown. An exception from rawRemote propagates, and local is then never tried.
            @Override
            public MemberInfo remoteLocal() throws Exception {
                MemberInfo info = rawRemote(null);
                if (info != null) {
                    return wrap(info);
                }
                MemberInfo localInfo = rawLocal(null);
                if (localInfo != null) {
                    return wrap(localInfo);
                }
                // Reached only when both lookups gave null.
                return wrap(localInfo);
            }

            // Tries local first, the order get() uses. For example, if local returns null and
            // remote returns a member, the remote member is returned; if local returns a member,
            // the remote source is never contacted.
            @Override
            public MemberInfo localRemote() throws Exception {
                MemberInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                MemberInfo remoteInfo = rawRemote(null);
                if (remoteInfo != null) {
                    return wrap(remoteInfo);
                }
                return wrap(remoteInfo);
            }

            // Callback form of localRemote. The same local-then-remote order runs inside a task
            // given to mExecutor, and the result is tagged From.LOCAL or From.REMOTE by the source
            // that produced it. When both sources give null, the listener gets
            // onResult(wrap(null), From.REMOTE).
            @Override
            public void asyncGet(AsyncListener<MemberInfo, Exception> listener) {
                // asyncGet only submits this task; when the sources actually run depends on
                // mExecutor.
                mExecutor.execute(() -> {
                    // An exception from either source is caught here and routed to onError, so a
                    // failure reaches the listener instead of leaving the executor task.
                    try {
                        MemberInfo localData = rawLocal(null);
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            // Returning here keeps the remote source from being called once local
                            // data has been delivered.
                            return;
                        }
                        MemberInfo remoteData = rawRemote(null);
                        if (remoteData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Delegates to remote(), which here is the base class implementation, and passes its
            // value to onResult without wrap, tagged From.REMOTE.
            @Override
            public void asyncRemote(AsyncListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow variant that reports both sources. onLocal is posted with the local value, null
            // included, and then the remote source is queried and reported through onRemote. If
            // the remote call throws after onLocal has been posted, the listener receives onLocal
            // followed by onError.
            @Override
            public void asyncGet(AsyncFlowListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                        // Runs even when local data was found, unlike the AsyncListener variant.
                        MemberInfo remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking reads use local first.
            @Override
            public MemberInfo get() throws Exception {
                return localRemote();
            }

            // A pass-through to the base class remote(); asyncRemote calls it.
            @Override
            public MemberInfo remote() throws Exception {
                return super.remote();
            }

            // The param argument is ignored; the lookup always uses the captured memberId. Every
            // call builds a new data source bound to the shared repository instance.
            @Override
            public MemberInfo rawLocal(MemberInfo param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).getInfo(memberId);
            }

            // Only the remote lookup may throw a checked exception; the local one declares none.
            @Override
            public MemberInfo rawRemote(MemberInfo param) throws Exception {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).getInfo(memberId);
            }
            
        };
    }


    /**
     * Writes one member. memberInfo is captured and handed to both data sources, and the
     * MemberInfo returned by a source's saveInfo becomes the request's result.
     */
    public static DataRequest<MemberInfo,Exception> saveInfo(MemberInfo memberInfo){
        return new BaseDataRequest<MemberInfo,Exception>(){

            // The remote save runs first and its return value is dropped; the local save's return
            // value is the result. If the remote save throws, the local save never runs.
            @Override
            public MemberInfo remoteLocal() throws Exception {
                rawRemote(null);
                return wrap(rawLocal(null));
            }

            // Reverse order: the local save runs first, and the remote save's return value becomes
            // the result. A remote failure therefore surfaces after the local copy has already
            // been written.
            @Override
            public MemberInfo localRemote() throws Exception {
                rawLocal(null);
                return wrap(rawRemote(null));
            }

            // Runs the remote-then-local sequence on mExecutor and reports the local save's result
            // tagged From.LOCAL, even though the remote write ran as well.
            @Override
            public void asyncGet(AsyncListener<MemberInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawRemote(null);
                        MemberInfo data = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(data), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Delegates to the base class remote() and reports its value unwrapped as From.REMOTE.
            @Override
            public void asyncRemote(AsyncListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Posts onRemote before onLocal, matching the remote-first order of get(). A remote
            // exception means onLocal is never sent.
            @Override
            public void asyncGet(AsyncFlowListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                        MemberInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking saves go remote first, so the local copy is written only after the remote
            // call returns without throwing.
            @Override
            public MemberInfo get() throws Exception {
                return remoteLocal();
            }

            @Override
            public MemberInfo remote() throws Exception {
                return super.remote();
            }

            // Ignores param and saves the captured memberInfo. It runs again on every use, so
            // running the request twice saves twice.
            @Override
            public MemberInfo rawLocal(MemberInfo param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).saveInfo(memberInfo);
            }

            @Override
            public MemberInfo rawRemote(MemberInfo param) throws Exception {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).saveInfo(memberInfo);
            }
            
        };
    }


    /**
     * Same local-first read as getInfo but with no argument: both data sources are asked for the
     * current member through getMineInfo.
     */
    public static DataRequest<MemberInfo,Exception> getMineInfo(){
        return new BaseDataRequest<MemberInfo,Exception>(){

            // Remote first with a local fallback. When both give null, the result is wrap(null).
            @Override
            public MemberInfo remoteLocal() throws Exception {
                MemberInfo info = rawRemote(null);
                if (info != null) {
                    return wrap(info);
                }
                MemberInfo localInfo = rawLocal(null);
                if (localInfo != null) {
                    return wrap(localInfo);
                }
                return wrap(localInfo);
            }

            @Override
            public MemberInfo localRemote() throws Exception {
                MemberInfo info = rawLocal(null);
                if (info != null) {
                    return wrap(info);
                }
                MemberInfo remoteInfo = rawRemote(null);
                if (remoteInfo != null) {
                    return wrap(remoteInfo);
                }
                return wrap(remoteInfo);
            }

            // Local first. A non-null local value ends the task before the remote source is
            // called; otherwise the remote value, null or not, is reported as From.REMOTE.
            @Override
            public void asyncGet(AsyncListener<MemberInfo, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo localData = rawLocal(null);
                        if (localData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        MemberInfo remoteData = rawRemote(null);
                        if (remoteData != null) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Queries both sources in turn and posts onLocal, then onRemote, each possibly with
            // null.
            @Override
            public void asyncGet(AsyncFlowListener<MemberInfo, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        MemberInfo localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                        MemberInfo remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking form reads local first.
            @Override
            public MemberInfo get() throws Exception {
                return localRemote();
            }

            @Override
            public MemberInfo remote() throws Exception {
                return super.remote();
            }

            // param is ignored; the local source takes no key here.
            @Override
            public MemberInfo rawLocal(MemberInfo param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).getMineInfo();
            }

            @Override
            public MemberInfo rawRemote(MemberInfo param) throws Exception {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).getMineInfo();
            }
            
        };
    }


    /**
     * Reads all members for userId. Unlike the single-member reads, a list counts as found only
     * when it is non-null and has at least one element, so an empty list falls through to the
     * other source.
     */
    public static DataRequest<List<MemberInfo>,Exception> getAllInfo(String userId){
        return new BaseDataRequest<List<MemberInfo>,Exception>(){

            // Example: remote returns an empty list and local returns two members, so the local
            // list is returned. If both are empty, the local empty list is returned; if remote is
            // empty and local is null, the result is wrap(null).
            @Override
            public List<MemberInfo> remoteLocal() throws Exception {
                List<MemberInfo> list = rawRemote(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                List<MemberInfo> localList = rawLocal(null);
                if (localList != null && localList.size() > 0) {
                    return wrap(localList);
                }
                return wrap(localList);
            }

            // The order get() uses. If local is empty and remote has three members, the remote
            // list is returned; if both are empty, the remote empty list comes back.
            @Override
            public List<MemberInfo> localRemote() throws Exception {
                List<MemberInfo> list = rawLocal(null);
                if (list != null && list.size() > 0) {
                    return wrap(list);
                }
                List<MemberInfo> remoteList = rawRemote(null);
                if (remoteList != null && remoteList.size() > 0) {
                    return wrap(remoteList);
                }
                return wrap(remoteList);
            }

            // An empty local list does not end the task. The remote list is then reported as
            // From.REMOTE, whether it is empty, null or filled.
            @Override
            public void asyncGet(AsyncListener<List<MemberInfo>, Exception> listener) {
                // An exception from either lookup goes to onError instead of onResult.
                mExecutor.execute(() -> {
                    try {
                        List<MemberInfo> localData = rawLocal(null);
                        if (localData != null && localData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(localData), From.LOCAL));
                            }
                            return;
                        }
                        List<MemberInfo> remoteData = rawRemote(null);
                        if (remoteData != null && remoteData.size() > 0) {
                            if (listener != null) {
                                runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                            }
                            return;
                        }
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(remoteData), From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<List<MemberInfo>, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        List<MemberInfo> data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Reports both lists as they are, empty and null included, local first.
            @Override
            public void asyncGet(AsyncFlowListener<List<MemberInfo>, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        List<MemberInfo> localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                        List<MemberInfo> remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking form reads local first, with the emptiness rule of localRemote.
            @Override
            public List<MemberInfo> get() throws Exception {
                return localRemote();
            }

            @Override
            public List<MemberInfo> remote() throws Exception {
                return super.remote();
            }

            // Every run asks the local source again with the captured userId; param is ignored.
            @Override
            public List<MemberInfo> rawLocal(List<MemberInfo> param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).getAllInfo(userId);
            }

            @Override
            public List<MemberInfo> rawRemote(List<MemberInfo> param) throws Exception {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).getAllInfo(userId);
            }
            
        };
    }


    /**
     * Deletes one member in both stores. Each source's Boolean is unboxed, so each source must
     * return a non-null Boolean; unboxing null throws NullPointerException, which the async
     * variants pass to onError.
     */
    public static DataRequest<Boolean,Exception> deleteInfo(MemberInfo memberInfo){
        return new BaseDataRequest<Boolean,Exception>(){

            // The remote delete runs first; its value is unboxed but not used, so a remote false
            // still lets the local delete run. Only the local delete's value is returned.
            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null).booleanValue();
                return wrap(rawLocal(null).booleanValue());
            }

            // Local delete first, and the remote value becomes the result.
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null).booleanValue();
                return wrap(rawRemote(null).booleanValue());
            }

            // Remote then local on mExecutor. The Boolean from rawLocal is unboxed into data and
            // boxed again when passed to wrap, and the result is tagged From.LOCAL.
            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawRemote(null).booleanValue();
                        boolean data = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(data), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // The value of remote() is unboxed into a primitive and boxed again for onResult.
            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // onRemote is posted before the local delete runs. If the local delete throws, the
            // listener sees onRemote and then onError.
            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                        boolean localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking deletes go remote first.
            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            // param is ignored; the captured memberInfo is deleted.
            @Override
            public Boolean rawLocal(Boolean param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).deleteInfo(memberInfo);
            }

            @Override
            public Boolean rawRemote(Boolean param) throws Exception {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).deleteInfo(memberInfo);
            }
            
        };
    }


    /**
     * Writes a list of members. The return values of the sources' saveInfoList are never read:
     * rawLocal and rawRemote return Boolean.TRUE once the call returns, so every run that does not
     * throw reports TRUE.
     */
    public static DataRequest<Boolean,Exception> saveInfoList(List<MemberInfo> infoList){
        return new BaseDataRequest<Boolean,Exception>(){

            // Remote then local. TRUE is returned directly without wrap, unlike in the other
            // requests.
            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null);
                rawLocal(null);
                return Boolean.TRUE;
            }

            // Local then remote, with the same TRUE result.
            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null);
                rawRemote(null);
                return Boolean.TRUE;
            }

            // Once both saves return, the result is Boolean.TRUE tagged From.LOCAL.
            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawRemote(null);
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(Boolean.TRUE, From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        Boolean data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // onRemote(TRUE) is posted after the remote save and before the local save starts.
            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(Boolean.TRUE));
                        }
                        rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(Boolean.TRUE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking form saves remote first.
            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            // An exception from the local save propagates; otherwise the result is TRUE whatever
            // saveInfoList did.
            @Override
            public Boolean rawLocal(Boolean param) {
                new MemberLocalDataSource(MemberRepository.getInstance()).saveInfoList(infoList);
                return Boolean.TRUE;
            }

            // Declares no checked exception, unlike rawRemote in the single-member requests.
            @Override
            public Boolean rawRemote(Boolean param) {
                new MemberRemoteDataSource(MemberRepository.getInstance()).saveInfoList(infoList);
                return Boolean.TRUE;
            }
            
        };
    }


    /**
     * Deletes a list in both stores. As in deleteInfo, each source's Boolean is unboxed and must
     * not be null, and remote runs first in get() and in both asyncGet variants.
     */
    public static DataRequest<Boolean,Exception> deleteInfoList(List<MemberInfo> infoList){
        return new BaseDataRequest<Boolean,Exception>(){

            // The remote result is discarded after unboxing; the local delete's value is the
            // result.
            @Override
            public Boolean remoteLocal() throws Exception {
                rawRemote(null).booleanValue();
                return wrap(rawLocal(null).booleanValue());
            }

            @Override
            public Boolean localRemote() throws Exception {
                rawLocal(null).booleanValue();
                return wrap(rawRemote(null).booleanValue());
            }

            // Tagged From.LOCAL because the reported value comes from the local delete.
            @Override
            public void asyncGet(AsyncListener<Boolean, Exception> listener) {
                mExecutor.execute(() -> {
                    try {
                        rawRemote(null).booleanValue();
                        boolean data = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(wrap(data), From.LOCAL));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            @Override
            public void asyncRemote(AsyncListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean data = remote();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(data, From.REMOTE));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Remote first, then local, each reported as soon as it completes. An exception after
            // onRemote leads to onError.
            @Override
            public void asyncGet(AsyncFlowListener<Boolean, Exception > listener) {
                mExecutor.execute(() -> {
                    try {
                        boolean remoteData = rawRemote(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(wrap(remoteData)));
                        }
                        boolean localData = rawLocal(null);
                        if (listener != null) {
                            runOnUiThread(() -> listener.onLocal(wrap(localData)));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }


            // Blocking form runs remote first.
            @Override
            public Boolean get() throws Exception {
                return remoteLocal();
            }

            @Override
            public Boolean remote() throws Exception {
                return super.remote();
            }

            // Deletes the captured infoList locally; param is ignored.
            @Override
            public Boolean rawLocal(Boolean param) {
                return new MemberLocalDataSource(MemberRepository.getInstance()).deleteInfoList(infoList);
            }

            // Remote list delete. It declares no checked exception, so only unchecked failures can
            // leave it.
            @Override
            public Boolean rawRemote(Boolean param) {
                return new MemberRemoteDataSource(MemberRepository.getInstance()).deleteInfoList(infoList);
            }
            
        };
    }


}
