// Stand-in for the MVP library's activity (MvpActivity), on AndroidX: makes the presenter, attaches the activity to it, detaches it on destroy.
package core.mvp.base.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import d.i.a.a.c_2;
import d.i.a.a.d_2;

/**
 * Activity whose presenter is made from createPresenter in onCreate, with the activity attached
 * as its view until onDestroy. The presenter stays readable after onDestroy.
 */
public abstract class BaseMvpActivity<V extends d_2, P extends c_2<V>> extends AppCompatActivity
        implements d_2 {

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
        presenter.a((V) this);
    }

    @Override
    protected void onDestroy() {
        // A new activity makes a new presenter, so this one is not retained.
        presenter.a(false);
        super.onDestroy();
    }
}
