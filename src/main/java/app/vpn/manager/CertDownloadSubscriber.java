/*
 * Tracks one VPN config download: subscribing raises the manager's certDownloading flag and posts
 * a start event, each config is stored as OpenVPN and IKEv2 settings under the numeric version and
 * then cached, and completion or error clears the flag and posts an end event.
 */
package app.vpn.manager;

import app.event.bus.rx.ConsumerCallbacks;
import app.server.status.VpnConfig;
import app.vpn.config.ConfigFetcher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import openvpn.profile.ProfileImporter;
import org.ikev2.android.security.Ikev2Config;
import core.vpn.profile.VpnProfileManager;

public class CertDownloadSubscriber implements Observer<VpnConfig> {

  public final String version;
  public final VpnManager manager;

  public CertDownloadSubscriber(VpnManager vpnManager, String version) {
    manager = vpnManager;
    this.version = version;
  }

  // the flag stays set while the certificate download is running
  @Override public void onSubscribe(Disposable s) {
    manager.certDownloading = true;
    ConsumerCallbacks.instance.post("download_cert_start", true);
  }

  @Override public void onNext(VpnConfig config) {
    if (config != null) {
      // The version string must parse as a decimal int, e.g. "12" gives 12; anything else throws
      // NumberFormatException before any profile is stored.
      int ver = Integer.parseInt(version);
      VpnProfileManager.getInstance(manager.appContext).load(manager.appContext);
      // store the OpenVPN profile and the IKEv2 credentials under this version
      ProfileImporter.importProfile(manager.appContext, config.openVpn.getProfile(), ver);
      VpnConfig.Ikev2Info ikev2 = config.ikve2;
      Ikev2Config.CA ca = new Ikev2Config.CA(ikev2.ikev_key, config.username, config.password, ikev2.remote_id);
      Ikev2Config.storeRemoteCfg(ca, ver);
      // Stamping the version before caching keeps the cached config tagged with the version its
      // profiles were stored under.
      config.version = ver;
      ConfigFetcher.writeCache(manager.appContext, config);
    }
  }

  @Override public void onError(Throwable e) {
    manager.certDownloading = false;
    // The end event carries false here, versus true from onComplete.
    ConsumerCallbacks.instance.post("download_cert_end", false);
  }

  @Override public void onComplete() {
    manager.certDownloading = false;
    ConsumerCallbacks.instance.post("download_cert_end", true);
  }
}
