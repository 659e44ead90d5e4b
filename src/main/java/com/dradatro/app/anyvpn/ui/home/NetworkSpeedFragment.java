package com.dradatro.app.anyvpn.ui.home;

import android.widget.TextView;

import butterknife.BindView;

import com.app.any.vpn.pro.R;

import app.base.mvp.BaseMvpFragment;
import app.base.mvp.BasePresenter;
import app.event.bus.rx.ConsumerCallbacks;
import app.ui.home.listener.NetworkSpeedConsumer;

import io.reactivex.disposables.Disposable;

/**
 * Speed card: the download and upload speed the home screen posts while connected.
 */
public class NetworkSpeedFragment extends BaseMvpFragment {

    @BindView(R.id.speed_text) public TextView speedText;

    public Disposable speedSubscription;

    @Override
    public int getLayoutRes() {
        return R.layout.home_speed;
    }

    @Override
    public void setUpViews() {
        // Subscribed here and unsubscribed in onDestroyView, so a rebuilt view holds exactly one
        // subscription.
        speedSubscription = ConsumerCallbacks.instance.subscribe(MainActivity.SPEED, new NetworkSpeedConsumer(this));
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onDestroyView() {
        ConsumerCallbacks.instance.unsubscribe(speedSubscription);
        super.onDestroyView();
    }

    /** The value is the String[] of download and upload speed; nulls once the connection ends. */
    public void updateSpeed(Object speed) {
        // Posters of SPEED must send a String[] of two entries; any other value fails this cast.
        String[] speeds = (String[]) speed;
        // Only the first entry decides which text shows; the format takes download, then upload.
        speedText.setText(speeds[0] == null ? getString(R.string.home_speed_none) : getString(R.string.home_speed, speeds[0], speeds[1]));
    }
}
