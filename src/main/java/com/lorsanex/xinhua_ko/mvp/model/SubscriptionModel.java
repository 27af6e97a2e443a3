/*
 * A model whose only code forwards a CompositeDisposable to the BaseModel constructor, adding no
 * members.
 */
package com.lorsanex.xinhua_ko.mvp.model;

import com.lorsanex.xinhua_ko.base.BaseModel;

public class SubscriptionModel extends BaseModel {

    public SubscriptionModel(io.reactivex.disposables.CompositeDisposable disposable) {
        super(disposable);
    }
}
