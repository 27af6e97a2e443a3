package com.lorsanex.xinhua_ko.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the presenter's disposable container, so requests made through a model end with it.
 */
public class BaseModel {
    protected CompositeDisposable disposable;

    public BaseModel(CompositeDisposable disposable) {
        this.disposable = disposable;
    }
}
