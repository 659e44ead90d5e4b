/*
 * Casts each emitted object to LocationResponse and hands it to the loader, so any other type
 * fails with ClassCastException.
 */
package app.vpn.manager;

import app.server.status.LocationResponse;
import io.reactivex.functions.Consumer;

public final class CertResultConsumer implements Consumer<Object> {
  private final LocationLoader loader;

  public CertResultConsumer(LocationLoader loader) {
    this.loader = loader;
  }

  @Override public final void accept(Object obj) throws Exception {
    LocationLoader loader = this.loader;
    loader.applyLocationResponse((LocationResponse) obj);
  }
}
