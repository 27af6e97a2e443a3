package com.lorsanex.xinhua_ko.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the view until the screen lets go of it. destroy, release and detach are one thing under
 * the names the screens use: the view is dropped and pending work is disposed.
 */
public class BasePresenter<V> {
    protected V view;
    protected CompositeDisposable disposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public void destroy() {
        view = null;
        disposable.clear();
    }

    public void release() {
        destroy();
    }

    public void detach() {
        destroy();
    }
}
