/*
 * Plain holder of a package name and app names; appNames stays null until assigned.
 */
package app.ui.proxyapps.model;

import java.util.List;

public class ProxyAppInfo {
    public String packageName;
    public List<String> appNames;

    public ProxyAppInfo(String packageName) {
        this.packageName = packageName;
    }
}
