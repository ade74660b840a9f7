/*
 * Keeps a presenter's RxJava subscriptions in one CompositeSubscription and runs every Observable
 * on the io scheduler, delivering results on the Android main thread. Subclasses call
 * unsubscribeAll to cancel pending work, then subscribe to start new work.
 */
package com.talribex.grewards.presenter.base;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    private CompositeSubscription subscriptions;

    public void initSubscriptions(){
        getSubscriptions();
    }

    private CompositeSubscription getSubscriptions() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // fresh one is created here after unsubscribeAll.
        if (subscriptions == null || subscriptions.isUnsubscribed())
            subscriptions = new CompositeSubscription();
        return subscriptions;
    }

    protected void unsubscribeAll(){
        if (subscriptions != null){
            subscriptions.unsubscribe();
            subscriptions.clear();
        }

    }

    protected <F> void subscribe(Observable<F> observable, Observer<F> subscriber){
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .subscribe(subscriber);

        getSubscriptions().add(subscription);
    }

    public void onDestroy(){

    }

}
