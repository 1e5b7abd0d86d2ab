package com.veltatix.video.net.custom;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Told on the main thread how a request ended. The type argument that a subclass gives is the
 * type that the answer's data is read as.
 */
public abstract class RequestCallback<T> {

    public abstract void onSuccess(BaseResponse<T> response);

    public abstract void onError(BaseResponse<T> response);

    /**
     * The data's type as the subclass names it, or Object when it names none.
     */
    public Type getDataType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
