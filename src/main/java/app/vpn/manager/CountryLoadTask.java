/*
 * Runnable that builds the country-name map through loadCountryNames, so startAsync can run it on
 * its own thread.
 */
package app.vpn.manager;

public final class CountryLoadTask implements Runnable {
    private final LocationLoader locationLoader;

    public CountryLoadTask(LocationLoader locationLoader) {
        this.locationLoader = locationLoader;
    }

    @Override
    public final void run() {
        this.locationLoader.loadCountryNames();
    }
}
