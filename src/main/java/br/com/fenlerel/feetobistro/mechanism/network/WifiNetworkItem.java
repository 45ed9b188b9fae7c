/*
 * Every field, including frequency and level, is kept as text; capabilities decides the security
 * setup in WifiNetworkManager.connectToWifi.
 */
package br.com.fenlerel.feetobistro.mechanism.network;

import lombok.Getter;
import lombok.Setter;

/**
 * A network found by the last Wi-Fi scan.
 */
@Getter
@Setter
public class WifiNetworkItem {

    private String bssid;

    private String ssid;

    private String capabilities;

    private String frequency;

    private String level;
}
