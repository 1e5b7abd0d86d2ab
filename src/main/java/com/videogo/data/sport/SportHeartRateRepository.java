/*
 * Serves heart-rate records from a local store through the DataRequest pattern. Each static
 * factory returns an anonymous BaseDataRequest whose synchronous and asynchronous entry points all
 * lead to rawLocal, and rawLocal builds a SportHeartRateLocalDataSource around the lazily created
 * singleton repository and calls the matching query or write. Async variants hand that work to
 * mExecutor and post results or exceptions through runOnUiThread to AsyncListener or
 * AsyncFlowListener callbacks, tagged From.LOCAL; asyncRemote instead calls the inherited remote()
 * and tags From.REMOTE. The same singleton receives observers through registerListener and
 * unregisterListener. A request only captures its arguments when built and does no work until one
 * of its methods is called.
 */
package com.videogo.data.sport;

import com.oblatix.dranevo.AsyncFlowListener;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.BaseDataRequest;
import com.oblatix.dranevo.BaseRepository;
import com.oblatix.dranevo.DataRequest;
import com.oblatix.dranevo.From;
import com.videogo.data.sport.impl.SportHeartRateLocalDataSource;
import com.videogo.model.v3.health.HeartRateInfo;

import java.util.List;

/**
 * The only instance comes from getInstance, because the constructor is private. The static
 * factories never return that instance; they only pass it to data sources and to listener
 * registration.
 */
public class SportHeartRateRepository extends BaseRepository {
	/**
	 * Marked volatile so that a thread reading a non-null value in the unsynchronized first check
	 * of getInstance also sees the fully constructed object. It stays null until the first
	 * getInstance call.
	 */
	private static volatile SportHeartRateRepository mInstance;

	/**
	 * Private so that callers outside this class cannot build a second repository beside the
	 * shared one.
	 */
	private SportHeartRateRepository() {
		super();
	}

	/**
	 * Lazy double-checked singleton. It is private, so only the factories and the listener methods
	 * below reach the instance, and any of them creates it on first use.
	 */
	private static SportHeartRateRepository getInstance(){
		// This first check lets every call after initialization return without taking the class
		// lock.
		if (mInstance == null) {
			synchronized (SportHeartRateRepository.class) {
				// This second check, under the lock, means that two threads which both passed the
				// first check with null still create only one repository; the second thread finds
				// the value set by the first.
				if (mInstance == null) {
					mInstance =  new SportHeartRateRepository();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Builds a request for the latest heart-rate record of memberId. memberId is captured at this
	 * point, and nothing is read until get, asyncGet or asyncRemote is called on the returned
	 * object.
	 */
	public static DataRequest<HeartRateInfo, Exception> getLatestInfo(final String memberId) {
		return new BaseDataRequest<HeartRateInfo, Exception>() {
			@Override
			public HeartRateInfo get() throws Exception {
				// A synchronous read goes through localRemote, which only consults the local data
				// source; exceptions from it propagate to the caller of get.
				return localRemote();
			}

			@Override
			public HeartRateInfo remoteLocal() throws Exception {
				// The value from rawLocal goes through wrap whether or not it is null, so a
				// missing record reaches wrap as null rather than raising an error here.
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo localRemote() throws Exception {
				// This path matches remoteLocal: one local read, and its result goes through wrap.
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo rawLocal(HeartRateInfo heartBeatInfo) {
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getLatestInfo(memberId);
			}

			// No remote source is supplied here; the result is whatever BaseDataRequest.remote
			// returns, and asyncRemote relies on it.
			@Override
			public HeartRateInfo remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<HeartRateInfo, Exception> listener) {
				// The local query runs as a task on mExecutor instead of on the thread that called
				// asyncGet.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							HeartRateInfo finalLocalData = rawLocal(null);
							// Both outcomes, null or not, deliver wrap(finalLocalData) with
							// From.LOCAL, so a listener receives onResult even when no record
							// exists and has to handle a null value itself.
							if(finalLocalData != null){
								// With a null listener the query still runs, but its result is
								// dropped.
								if(listener != null){
									// wrap is called inside the posted runnable, so it runs
									// wherever runOnUiThread executes the task and not on the
									// executor thread.
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}else{
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							// Any Exception thrown while querying, including runtime exceptions
							// from the data source, lands here and is reported once through
							// onError, posted the same way as a result.
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<HeartRateInfo, Exception> listener) {
				// Runs the inherited remote() on mExecutor. Its value is passed to onResult
				// without wrap and tagged From.REMOTE.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							final HeartRateInfo heartRateInfo = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfo,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							// A failure in remote() is reported to the listener instead of
							// escaping the executor task.
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<HeartRateInfo, Exception> listener) {
				// The flow variant reports only through onLocal. No remote step follows it in this
				// code, so a flow listener hears once, or once through onError.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							HeartRateInfo finalLocalData = rawLocal(null);
							// Unlike the AsyncListener variant, there is no null or empty test
							// before reporting, and a null record is passed to wrap and then to
							// onLocal.
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};	}

	/**
	 * Builds a request that writes one heart-rate record locally. The record reference is
	 * captured, so the write sees the object as it is when the request executes.
	 */
	public static DataRequest<Boolean, Exception> saveInfo(final HeartRateInfo heartRateInfo) {
		return new BaseDataRequest<Boolean, Exception>() {
			@Override
			public Boolean get() throws Exception {
				// Goes through remoteLocal; for this request, remoteLocal and localRemote perform
				// the same single local write.
				return remoteLocal();
			}

			@Override
			public Boolean remoteLocal() throws Exception {
				// Once rawLocal returns, the result is true; the only sign of failure is an
				// exception thrown out of the write.
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean localRemote() throws Exception {
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean rawLocal(Boolean aBoolean) {
				new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.saveInfo(heartRateInfo);
				return true;
			}

			@Override
			public Boolean remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
				// Performs the write on mExecutor and then reports true with From.LOCAL on the
				// posted runnable.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										// A listener sees true only after rawLocal has returned
										// without throwing.
										listener.onResult(true,From.LOCAL);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}

					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
				// Runs the inherited remote() and discards its value.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							remote();
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
									// The listener receives null rather than a Boolean, tagged
									// From.REMOTE, so callers of asyncRemote must accept a null
									// result.
									listener.onResult(null,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
							} catch (final Exception e) {
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
										listener.onError(e);
										}
									};
									runOnUiThread(o);
								}
							}

						}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
				// The flow variant performs the same local write and signals completion through
				// onLocal(true).
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
									listener.onLocal(true);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							// A write exception reaches the flow listener's onError, and onLocal
							// is then not called.
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
									listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Batch counterpart of saveInfo. The caller's list reference is kept, so changes made to the
	 * list before the request runs are included in the write.
	 */
	public static DataRequest<Boolean, Exception> saveInfoList(final List<HeartRateInfo> heartRateInfoList) {
		return new BaseDataRequest<Boolean, Exception>() {
			@Override
			public Boolean get() throws Exception {
				// Like saveInfo, get goes through remoteLocal, which performs one local batch
				// write and returns true.
				return remoteLocal();
			}

			@Override
			public Boolean remoteLocal() throws Exception {
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean localRemote() throws Exception {
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean rawLocal(Boolean aBoolean) {
				// Passes the whole list to the data source in one saveInfoList call. What an empty
				// or null list does is decided there.
				new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.saveInfoList(heartRateInfoList);
				return true;
			}

			@Override
			public Boolean remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
				// Writes the batch on mExecutor and then posts onResult(true, From.LOCAL), or
				// onError if the write throws.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(true,From.LOCAL);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}

					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The value of remote() is discarded here as in saveInfo, and the
							// listener is given null with From.REMOTE.
							remote();
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(null,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}

					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
				// The flow variant writes the batch and reports onLocal(true) on success.
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(true);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Builds a parameterless request that asks the local data source to clear its list; a new
	 * request is made on each call.
	 */
	public static DataRequest<Boolean, Exception> clearList() {
		return new BaseDataRequest<Boolean, Exception>() {
			@Override
			public Boolean get() throws Exception {
				// Unlike the two save requests, get goes through localRemote, though both routes
				// make the same single clearList call.
				return localRemote();
			}

			@Override
			public Boolean remoteLocal() throws Exception {
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean localRemote() throws Exception {
				rawLocal(null);
				return true;
			}

			@Override
			public Boolean rawLocal(Boolean aBoolean) {
				// Clearing goes through a fresh data source bound to the shared repository, like
				// every other operation here.
				new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.clearList();
				return true;
			}

			@Override
			public Boolean remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<Boolean, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Clears on mExecutor and then reports true with From.LOCAL, or
							// onError if clearList throws.
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(true,From.LOCAL);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}

					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<Boolean, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The value of remote() is discarded, and the listener receives null
							// tagged From.REMOTE.
							remote();
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(null,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}

					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<Boolean, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant clears and then signals onLocal(true).
							rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(true);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Builds a request for the latest record matching memberId, deviceSerial and time. All three
	 * are forwarded unchanged; a call with time 0 sends 0 to the data source, which decides how
	 * the value is read.
	 */
	public static DataRequest<HeartRateInfo, Exception> getDeviceLatestInfo(final String memberId, final String deviceSerial, final long time) {
		return new BaseDataRequest<HeartRateInfo, Exception>() {
			@Override
			public HeartRateInfo get() throws Exception {
				// A synchronous read is one local query through localRemote, with the result
				// passed through wrap.
				return localRemote();
			}

			@Override
			public HeartRateInfo remoteLocal() throws Exception {
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo localRemote() throws Exception {
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo rawLocal(HeartRateInfo heartBeatInfo) {
				// Forwards the three captured arguments, in order, to the data source's
				// getDeviceLatestInfo.
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getDeviceLatestInfo(memberId, deviceSerial, time);
			}

			@Override
			public HeartRateInfo remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Queries on mExecutor; a null record is still delivered through
							// onResult as wrap(null) with From.LOCAL.
							HeartRateInfo finalLocalData = rawLocal(null);
							if(finalLocalData != null){
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}else{
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Uses the inherited remote() and not the device-specific query, so
							// the captured memberId, deviceSerial and time do not affect this
							// path.
							final HeartRateInfo heartRateInfo = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfo,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant passes the wrapped record, null included, to
							// onLocal.
							HeartRateInfo finalLocalData = rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Same shape as getDeviceLatestInfo. Here, though, rawLocal calls the data source's
	 * getDeviceLatestRemoteInfo, and results reached through rawLocal are tagged From.LOCAL
	 * because they come from that method.
	 */
	public static DataRequest<HeartRateInfo, Exception> getDeviceLatestRemoteInfo(final String memberId, final String deviceSerial, final long time) {
		return new BaseDataRequest<HeartRateInfo, Exception>() {
			@Override
			public HeartRateInfo get() throws Exception {
				// A synchronous read means one call to the data source's
				// getDeviceLatestRemoteInfo, with the value passed through wrap.
				return localRemote();
			}

			@Override
			public HeartRateInfo remoteLocal() throws Exception {
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo localRemote() throws Exception {
				HeartRateInfo finalLocalData = rawLocal(null);
				if(finalLocalData != null ){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public HeartRateInfo rawLocal(HeartRateInfo heartRateInfo) {
				// The parameter of this override is named like the captured record type, but the
				// query uses only memberId, deviceSerial and time.
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getDeviceLatestRemoteInfo(memberId, deviceSerial, time);
			}

			@Override
			public HeartRateInfo remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs the query on mExecutor and reports the wrapped value with
							// From.LOCAL, whether or not it is null.
							HeartRateInfo finalLocalData = rawLocal(null);
							if(finalLocalData != null){
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}else{
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Only this path calls remote(), and its unwrapped value is what
							// carries From.REMOTE.
							final HeartRateInfo heartRateInfo = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfo,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<HeartRateInfo, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant reports the wrapped value through onLocal, or the
							// exception through onError.
							HeartRateInfo finalLocalData = rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Builds a request for the records of devSerial between startTime and endTime. No member id is
	 * involved, and the two bounds are forwarded without any ordering check, so a call with
	 * startTime greater than endTime reaches the data source as given.
	 */
	public static DataRequest<List<HeartRateInfo>, Exception> getInfoList(final String devSerial, final long startTime, final long endTime) {
		return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
			@Override
			public List<HeartRateInfo> get() throws Exception {
				// A synchronous read is one local range query through localRemote.
				return localRemote();
			}

			@Override
			public List<HeartRateInfo> remoteLocal() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				// The test separates a non-empty list from a null or empty one, but both branches
				// return wrap(finalLocalData). A list of size 0 takes the second branch and still
				// reaches the caller through wrap.
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> localRemote() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> rawLocal(List<HeartRateInfo> heartRateInfos) {
				// A fresh data source runs the range query with the three captured values in their
				// original order.
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getInfoList(devSerial, startTime, endTime);
			}

			@Override
			public List<HeartRateInfo> remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							// Both branches post onResult(wrap(finalLocalData), From.LOCAL), so an
							// empty or null list is reported as a result and not as an error.
							if(finalLocalData != null && finalLocalData.size() > 0) {
								if (listener != null) {
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData), From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							} else{
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The list from remote() is handed to the listener as it is, without
							// wrap.
							List<HeartRateInfo> heartRateInfoList = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfoList,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant skips the size test and passes the wrapped list
							// straight to onLocal.
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Builds a request for at most limit records of memberId and deviceSerial that are not yet
	 * synced. limit is forwarded untouched, so limit 20 becomes getNotSyncInfoListLimit(memberId,
	 * deviceSerial, 20) on the data source, which decides how zero or negative values behave.
	 */
	public static DataRequest<List<HeartRateInfo>, Exception> getNotSyncInfoListLimit(final String memberId, final String deviceSerial, final int limit) {
		return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
			@Override
			public List<HeartRateInfo> get() throws Exception {
				// A synchronous call is one local query through localRemote, and its list, empty
				// or not, goes through wrap.
				return localRemote();
			}

			@Override
			public List<HeartRateInfo> remoteLocal() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> localRemote() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> rawLocal(List<HeartRateInfo> heartRateInfos) {
				// Delegates to the data source's limited query with the three captured arguments.
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getNotSyncInfoListLimit(memberId, deviceSerial, limit);
			}

			@Override
			public List<HeartRateInfo> remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Queries on mExecutor; a null, empty or populated list is always
							// delivered through onResult with From.LOCAL.
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							if(finalLocalData != null && finalLocalData.size() > 0){
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}else {
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Reports the list from the inherited remote() with From.REMOTE; the
							// captured member, device and limit do not enter this path.
							List<HeartRateInfo> heartRateInfoList = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfoList,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant sends the wrapped list to onLocal without checking
							// its size.
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * The same request as getNotSyncInfoListLimit, without a limit: the data source's
	 * getNotSyncInfoList is called with only memberId and deviceSerial.
	 */
	public static DataRequest<List<HeartRateInfo>, Exception> getNotSyncInfoList(final String memberId, final String deviceSerial) {
		return new BaseDataRequest<List<HeartRateInfo>, Exception>() {
			@Override
			public List<HeartRateInfo> get() throws Exception {
				// Synchronous access is one local query through localRemote.
				return localRemote();
			}

			@Override
			public List<HeartRateInfo> remoteLocal() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> localRemote() throws Exception {
				List<HeartRateInfo> finalLocalData = rawLocal(null);
				if(finalLocalData != null && finalLocalData.size() > 0){
					return wrap(finalLocalData);
				}else{
					return wrap(finalLocalData);
				}
			}

			@Override
			public List<HeartRateInfo> rawLocal(List<HeartRateInfo> heartRateInfos) {
				// Each call builds a new data source on the shared repository and asks it for
				// every unsynced record of this member and device.
				return new SportHeartRateLocalDataSource(SportHeartRateRepository.getInstance())
						.getNotSyncInfoList(memberId, deviceSerial);
			}

			@Override
			public List<HeartRateInfo> remote() throws Exception {
				return super.remote();
			}

			@Override
			public void asyncGet(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs on mExecutor and posts the wrapped list with From.LOCAL,
							// whether the list is empty or null.
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							if(finalLocalData != null && finalLocalData.size() > 0){
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}else {
								if(listener != null){
									final Runnable o = new Runnable() {
										@Override
										public void run() {
											listener.onResult(wrap(finalLocalData),From.LOCAL);
										}
									};
									runOnUiThread(o);
								}
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncRemote(final AsyncListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The value of remote() is passed unwrapped with From.REMOTE, or any
							// exception goes to onError.
							List<HeartRateInfo> heartRateInfoList = remote();
							if(listener != null) {
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onResult(heartRateInfoList,From.REMOTE);
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}

			@Override
			public void asyncGet(final AsyncFlowListener<List<HeartRateInfo>, Exception> listener) {
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						try {
							// The flow variant passes the wrapped list to onLocal, or reports a
							// thrown exception through onError.
							List<HeartRateInfo> finalLocalData = rawLocal(null);
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onLocal(wrap(finalLocalData));
									}
								};
								runOnUiThread(o);
							}
						} catch (final Exception e) {
							if(listener != null){
								final Runnable o = new Runnable() {
									@Override
									public void run() {
										listener.onError(e);
									}
								};
								runOnUiThread(o);
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Adds observer o under type c on the shared repository, creating that repository if this is
	 * the first use. A null o is ignored, so registering null changes nothing.
	 */
	public static <T> void registerListener(Class<T> c, T o) {
		if (o != null) {
			getInstance().addListener(c, o);
		}
	}

	/**
	 * Mirror of registerListener: a null o is skipped, otherwise c and o go to removeListener on
	 * the singleton. A call made before any other use still creates the instance first.
	 */
	public static <T> void unregisterListener(Class<T> c, T o) {
		if (o != null) {
			getInstance().removeListener(c, o);
		}
	}
}
