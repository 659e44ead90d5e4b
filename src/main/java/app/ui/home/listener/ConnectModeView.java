/*
 * View contract for billing updates: the purchased SKU and the premium flag.
 */
package app.ui.home.listener;

import app.base.mvp.BaseView;

public interface ConnectModeView extends BaseView {
	void setSku(String sku);
	void setPremium(boolean premium);
}
