package com.dradatro.app.anyvpn.ui.location;

import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.any.vpn.pro.R;

import app.server.status.LocationResponse;
import app.store.AppStore;
import app.ui.listeners.BaseActivity;
import app.ui.location.LocationErrorConsumer;
import app.ui.location.LocationResultConsumer;
import app.vpn.config.ConfigFetcher;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

/**
 * Shows where the device appears to be: the country, and the address, city and region of the IP
 * look-up made when the screen opens.
 */
public class LocationActivity extends BaseActivity {
    @BindView(R.id.location_country)
    public TextView countryText;
    @BindView(R.id.location_detail)
    public TextView detailText;

    @Override
    public int getLayoutId() {
        return R.layout.location_activity;
    }

    @Override
    public int getTitleRes() {
        return R.string.location_title;
    }

    @Override
    public void initData() {
        // Results are observed on the main thread because the consumer sets views.
        ConfigFetcher.fetchIpInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocationResultConsumer(this), LocationErrorConsumer.instance);
    }

    /**
     * The country code is shown by its English name, e.g. "us" as United States.
     */
    public void onLocationLoaded(LocationResponse response) {
        // Locale uppercases the country, so "us" and "US" give the same name.
        countryText.setText(new Locale("", response.country).getDisplayCountry(Locale.ENGLISH));
        // The format receives ip, city and region in that order.
        detailText.setText(getString(R.string.location_info, response.ip, response.city, response.region));
    }

    /**
     * A failed look-up leaves the screen as it is and says so.
     */
    public static void onLocationError(Throwable error) {
        error.printStackTrace();
        // The application context is used because this method is static and has no activity.
        Toast.makeText(AppStore.context, R.string.location_error, Toast.LENGTH_SHORT).show();
    }
}
