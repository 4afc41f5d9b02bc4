package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** A row view bound to one data item: createView builds it, bindData fills it from getData. */
public abstract class BaseConnection<T> {
    protected Context context;
    private T data;

    public BaseConnection(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindData();

    public abstract View createView();
}
