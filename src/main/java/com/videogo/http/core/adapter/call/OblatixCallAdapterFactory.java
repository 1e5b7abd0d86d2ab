/*
 * Lets Retrofit service methods declare OblatixCall<Foo> as their return type. For such methods,
 * get reports Foo as the body type and wraps each Retrofit call in a LogCall inside an
 * OblatixCall. Other return types are declined so that later adapter factories can handle them.
 */
package com.videogo.http.core.adapter.call;

import com.videogo.log.LogCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class OblatixCallAdapterFactory extends CallAdapter.Factory {
    public static final CallAdapter.Factory INSTANCE = new OblatixCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit try the next registered factory, such as the RxJava one
        // added after this in RetrofitFactory.
        if (getRawType(returnType) != OblatixCall.class) {
            return null;
        }
        final Type responseType = getCallResponseType(returnType);
        return new CallAdapter<Object, OblatixCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public OblatixCall<?> adapt(Call<Object> call) {
                // The LogCall layer sits between OblatixCall and Retrofit's call, so every request
                // made through OblatixCall goes through it.
                return new OblatixCall<>(new LogCall<>(call));
            }
        };
    }

    /**
     * A raw OblatixCall with no type argument is rejected. OblatixCall<? extends LoginResp> resolves
     * to LoginResp.
     */
    public final Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized "
                    + "as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }
}
