package com.dradatro.app.anyvpn.bean;

import com.common.utils.proguard.IMembers;

import java.util.List;

/**
 * The app filter list: packages whose traffic stays outside the VPN.
 */
public class AppFilter implements IMembers {
    /**
     * Read by name (IMembers), so the key must stay pkg.
     */
    public List<String> pkg;
}
