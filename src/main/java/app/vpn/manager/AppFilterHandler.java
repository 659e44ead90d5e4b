/*
 * RxJava Consumer that casts each received value to AppFilter and passes it to the owning
 * VpnManager's saveAppBlackList; any other type throws ClassCastException.
 */
package app.vpn.manager;

import com.dradatro.app.anyvpn.bean.AppFilter;

public final class AppFilterHandler implements io.reactivex.functions.Consumer {
    private final VpnManager owner;

    public AppFilterHandler(VpnManager owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) throws Exception {
        owner.saveAppBlackList((AppFilter) value);
    }
}
