/*
 * Drives GPNetworkManager through Robolectric's connectivity shadow. checkNetwork is checked as
 * Wi-Fi and mobile connections appear and disappear. The manager is also registered as a receiver
 * for connectivity broadcasts, and the state it passes to its listener is checked for each active
 * network in turn. The helper builds NetworkInfo objects of a given type and states, all marked
 * available.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.selviza.framework.manager.GPNetworkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class GPNetworkManagerTest extends AppTestBase {

    /**
     * Subtype 0 and available true are fixed; the detailed and coarse states are passed separately
     * because the shadow stores both.
     */
    private static NetworkInfo network(int type, DetailedState detailed, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    @Test
    public void checkNetworkTellsWifiMobileOrNone() {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        GPNetworkManager network = GPNetworkManager.sharedManager(activity);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
        NetworkInfo mobileDown = network(ConnectivityManager.TYPE_MOBILE, DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // With both networks connected, Wi-Fi is expected to win.
        assertEquals(GPNetworkManager.NETWORK_WIFI, network.checkNetwork());

        // Removing the Wi-Fi entry leaves only a connected mobile network, reported as NETWORK_3G.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals(GPNetworkManager.NETWORK_3G, network.checkNetwork());

        // A disconnected mobile network with no Wi-Fi counts as no network at all.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileDown);
        assertEquals(GPNetworkManager.NETWORK_NOT_AVAILABLE, network.checkNetwork());
    }

    @Test
    public void registeredReceiverTellsTheActiveNetworksState() {
        ShadowConnectivityManager connectivity = shadowOf(activity.getSystemService(ConnectivityManager.class));
        GPNetworkManager network = GPNetworkManager.sharedManager(activity);
        List<Integer> states = new ArrayList<>();
        network.setOnChangeNetworkStatusListener(states::add);
        // The manager is itself the BroadcastReceiver; this registration is what routes the
        // broadcasts below to it.
        activity.registerReceiver(network, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        NetworkInfo[] actives = {
                network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTED, NetworkInfo.State.CONNECTED),
                network(ConnectivityManager.TYPE_WIFI, DetailedState.CONNECTING, NetworkInfo.State.CONNECTING),
                network(ConnectivityManager.TYPE_MOBILE, DetailedState.SUSPENDED, NetworkInfo.State.SUSPENDED),
                null};
        // Each pass sets the active network, broadcasts the change and idles so the receiver runs
        // before the next state is set. The four passes are connected, connecting, suspended and
        // no active network. They map in order to CONNECTED, CONNECTING, SUSPENDED and UNKNOWN.
        for (NetworkInfo active : actives) {
            connectivity.setActiveNetworkInfo(active);
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
        }
        assertEquals(List.of(GPNetworkManager.NETWORK_STATE_CONNECTED, GPNetworkManager.NETWORK_STATE_CONNECTING,
                GPNetworkManager.NETWORK_STATE_SUSPENDED, GPNetworkManager.NETWORK_STATE_UNKNOWN), states);
    }
}
