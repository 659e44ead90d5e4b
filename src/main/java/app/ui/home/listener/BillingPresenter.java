/*
 * Receives billing callbacks from a BillingManager it creates itself and turns the list of owned
 * SKU ids into premium state on the attached ConnectModeView and in AppPrefs. onPurchasesLoaded
 * sends the SKU list to a SkuListConsumer on the Android main thread, and that consumer calls
 * handleSubscriptions. SKU details go to BillingListenerDefaults, and purchase-state changes are
 * ignored.
 */
package app.ui.home.listener;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.vpn.config.AppPrefs;
import billing.BillingListenerDefaults;
import billing.BillingManager;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BillingPresenter extends ViewPresenter<ConnectModeView> implements BillingManager.BillingListener {

	public BillingManager billingHelper;

	public BillingPresenter(Activity activity) {
		// Passing this registers the presenter as the manager's listener, so the callbacks below
		// arrive here.
		this.billingHelper = new BillingManager(activity, this);
	}

	@Override
	public void onSkuDetailsLoaded(List<SkuDetails> skuDetails) {
		BillingListenerDefaults.notifySkuDetails(this, skuDetails);
	}

	@Override
	public void onPurchasesLoaded(List<String> skuList, List<Purchase> purchaseHistory, boolean restored) {
		// observeOn moves the work to the main thread so the view calls in handleSubscriptions run
		// there, and the subscription is kept in the presenter's disposables.
		disposables.add(
				io.reactivex.Observable.just(skuList)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new SkuListConsumer(this, restored))
		);
	}

	@Override
	public void onPurchaseStateChanged(String sku, boolean premium) {
	}

	/**
	 * A null list does nothing, and unknown ids fall through the switch. Each matching id repeats
	 * the update, so with two matches the last one is the shown or stored SKU.
	 */
	public void handleSubscriptions(boolean restored, List<String> stringList) throws Exception {
		if (stringList == null) {
			return;
		}
		// Only the known subscription SKUs update the premium state
		for (String skuId : stringList) {
			switch (skuId) {
				case "vpn.subs.month12.premium":
				case "vpn.subs.month12":
				case "vpn.subs.month01.premium":
				case "vpn.subs.month01":
				case "vpn.subs.week01.premium":
				case "vpn.subs.week01":
					// The view may be null, and the prefs below are still updated in that case.
					ConnectModeView ConnectModeView = view;
					if (ConnectModeView != null) {
						ConnectModeView.setPremium(restored);
						if (AppPrefs.isSupported()) {
							if (!restored) {
								ConnectModeView.setSku(skuId);
								// When restored is false, the shown SKU is set and the stored SKU is
								// cleared.
								AppPrefs.setSkuId(null);
							}
						}
					}
					AppPrefs.setProVersion(restored);
					if (restored) {
						// The stored SKU is kept only when restored is true.
						AppPrefs.setSkuId(skuId);
					}
					break;
			}
		}
	}
}
