package app.vpn.manager;

import app.server.status.LocationResponse;
import io.reactivex.functions.Consumer;

public final class CertResultConsumer implements Consumer<Object> {
  private final LocationLoader arg$1;

  public CertResultConsumer(LocationLoader sm) {
    this.arg$1 = sm;
  }

  /**
   * Throws ClassCastException if the item is not a LocationResponse.
   */
  @Override public final void accept(Object obj) throws Exception {
    LocationLoader sm = this.arg$1;
    sm.applyLocationResponse((LocationResponse) obj);
  }
}
