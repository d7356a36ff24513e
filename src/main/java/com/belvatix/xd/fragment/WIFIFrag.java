/*
 * Shows the Wi-Fi transfer screen. A single button shows either the Wi-Fi state or, once
 * connected, the local server address. refreshWifiStatus reads the WifiManager state, starts
 * TransferServer on port 12345 when Wi-Fi is connected, and registers this fragment to receive its
 * input, which onInput passes to the UI thread. onResume refreshes the view, registers the Wi-Fi
 * and connectivity receiver and acquires a screen wake lock. onPause stops the server, unregisters
 * the receiver and releases the lock. The views and the wake lock are set up in onCreateView,
 * which must run before onResume.
 */
package com.belvatix.xd.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.control.InputListener;
import com.belvatix.xd.model.transfer.NetworkUtil;
import com.belvatix.xd.model.transfer.TransferConfig;
import com.belvatix.xd.model.transfer.TransferServer;
import com.belvatix.xd.vfs.FileLoadController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WIFIFrag extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, InputListener {
  private TextView connectButton;
  TextView infoView;
  /**
   * Set in refreshWifiStatus before buildServerUrl reads it. The URL is empty unless it is true.
   */
  private boolean connected = false;
  
  /**
   * Holds a reference to this fragment. It is registered in onResume and unregistered in onPause.
   */
  BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
  final void refreshWifiStatus() {
    // Resets the transfer root directory on every refresh.
    TransferConfig.setRootDir("wifibooks/");
    WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
    // Any other adapter state, such as enabling, leaves the button unchanged here. Both branches
    // of the connection check below then set the text and clickability again, so the connection
    // check decides the final state.
    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
      connectButton.setText(getResources().getString(R.string.wifi_disconnect));
      connectButton.setClickable(true);
    } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
      connectButton.setText(getResources().getString(R.string.open_wifi));
      connectButton.setClickable(false);
    }
    WifiInfo wi = wifiManager.getConnectionInfo();
    // Whether Wi-Fi is connected is worked out from both the manager and the current connection
    // info.
    connected = NetworkUtil.isWifiConnected(wifiManager, wi);
    if (connected) {
      connectButton.setText(buildServerUrl(NetworkUtil.formatIpAddress(wi.getIpAddress())));
      // The port must match the 12345 hard-coded in buildServerUrl. The listener is set through
      // the static instance after start.
      TransferServer.start(getActivity(), 12345);
      TransferServer.instance.setInputListener(this);
      connectButton.setClickable(false);
    } else {
      connectButton.setText(getResources().getString(R.string.discoverable));
      connectButton.setClickable(true);
    }
  }
  
  private void initViews(View contentView) {
    connectButton = (TextView) contentView.findViewById(R.id.wifi_connect_disconnect);
    infoView = (TextView) contentView.findViewById(R.id.textsocket);
    connectButton.setOnClickListener(this);
  }
  
  private String buildServerUrl(String address) {
    // Returns an empty string when not connected, whatever the address.
    return ( connected ) ? "http://" + address + ":12345" : "";
  }
  
  @Override
  public void onInput(String input) {
    // Posts the text to the UI thread, so WifiStatusUpdater touches the views there whichever
    // thread calls onInput.
    getActivity().runOnUiThread(new WifiStatusUpdater(this, input));
  }
  
  private PowerManager.WakeLock wakeLock;
  FileLoadController storageHelper = null;
  
  @Override
  public void onAttach(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    storageHelper = FileLoadController.getInstance(activity);
    super.onAttach(activity);
  }
  
  @Override
  @OnClick(R.id.wifi_connect_disconnect)
  public void onClick(View v) {
    switch (v.getId()) {
      // The connect button and the settings bar fall through to the same action: opening the
      // system settings screen.
      case R.id.wifi_connect_disconnect:
      case R.id.wifi_setting_bar:
        Intent intent = new Intent("android.settings.SETTINGS");
        startActivity(intent);
        break;
      default:
        break;
    }
  }
  
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    android.os.PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
    // Created here and held for the fragment's lifetime. It is acquired in onResume and released
    // in onPause; with the default reference counting, a release without a matching acquire
    // throws.
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WifiTransmissionFragment");
    View view =  inflater.inflate(R.layout.frag_wifi, container, false);
    ViewUtils.inject(view);
    initViews(view);
    // The settings bar uses this fragment as its click listener, so its clicks reach the same
    // switch in onClick.
    view.findViewById(R.id.wifi_setting_bar).setOnClickListener(this);
    setHasOptionsMenu(true);
    return view;
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
  
  }
  
  @Override
  public void onPause() {
    super.onPause();
    TransferServer.stop();
    // Pairs with the register call in onResume. Unregistering a receiver that is not registered
    // throws IllegalArgumentException.
    getActivity().unregisterReceiver(wifiStateReceiver);
    wakeLock.release();
    com.stats.sdk.Analytics.onPause(getActivity());
  }
  
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    if (menu != null) {
      // Removes every menu item so that none shows while this fragment is displayed.
      menu.clear();
    }
    super.onPrepareOptionsMenu(menu);
  }
  
  @Override
  public void onResume() {
    super.onResume();
    // Refreshes before registering the receiver, so the button is correct as soon as the screen
    // shows.
    refreshWifiStatus();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    getActivity().registerReceiver(wifiStateReceiver, intentFilter);
    wakeLock.acquire();
    com.stats.sdk.Analytics.onResume(getActivity());
  }
}
