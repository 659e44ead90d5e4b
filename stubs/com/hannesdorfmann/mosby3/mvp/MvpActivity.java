// Stand-in for the MVP library's activity (MvpActivity), on AndroidX: makes the presenter, attaches the activity to it, detaches it on destroy.
package com.hannesdorfmann.mosby3.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity whose presenter is made from createPresenter in onCreate, with the activity attached
 * as its view until onDestroy. The presenter stays readable after onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity
        implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // A new activity makes a new presenter, so this one is not retained.
        presenter.detachView(false);
        super.onDestroy();
    }
}
