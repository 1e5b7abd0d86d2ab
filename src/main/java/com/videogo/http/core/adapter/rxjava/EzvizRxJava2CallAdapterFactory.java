package com.videogo.http.core.adapter.rxjava;

import com.videogo.http.core.adapter.call.OblatixResponseCallBack;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts API methods that return Observable&lt;Bean&gt; (or Observable&lt;Response&lt;Bean&gt;&gt;): the
 * request runs when subscribed, and its result goes through OblatixResponseCallBack, so a server
 * error code arrives as onError with a VideoGoNetSDKException, as with OblatixCall.
 */
public final class EzvizRxJava2CallAdapterFactory extends CallAdapter.Factory {

    private EzvizRxJava2CallAdapterFactory() {
    }

    public static EzvizRxJava2CallAdapterFactory create() {
        return new EzvizRxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean wholeResponse = getRawType(observableType) == Response.class;
        Type responseType = wholeResponse
                ? getParameterUpperBound(0, (ParameterizedType) observableType) : observableType;
        return new ObservableCallAdapter<>(responseType, wholeResponse);
    }

    private static final class ObservableCallAdapter<R> implements CallAdapter<R, Observable<?>> {
        private final Type mResponseType;
        private final boolean mWholeResponse;

        ObservableCallAdapter(Type responseType, boolean wholeResponse) {
            mResponseType = responseType;
            mWholeResponse = wholeResponse;
        }

        @Override
        public Type responseType() {
            return mResponseType;
        }

        @Override
        public Observable<?> adapt(final Call<R> call) {
            return Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(final ObservableEmitter<Object> emitter) {
                    final Call<R> request = call.clone();
                    emitter.setCancellable(request::cancel);
                    OblatixResponseCallBack<R> callBack = new OblatixResponseCallBack<>(null, new Observer<Response<R>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<R> response) {
                            Object item = mWholeResponse ? response : response.body();
                            if (item != null) {
                                emitter.onNext(item);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            emitter.tryOnError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    try {
                        callBack.onResponse(request.execute());
                    } catch (Throwable t) {
                        try {
                            callBack.onFailure(t);
                        } catch (Throwable mapped) {
                            emitter.tryOnError(mapped);
                        }
                    }
                    emitter.onComplete();
                }
            });
        }
    }
}
