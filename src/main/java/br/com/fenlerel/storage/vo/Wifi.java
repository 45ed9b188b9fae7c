/*
 * Holder for a network's SSID and password; WifiDao builds it with the all-arguments constructor
 * in this field order.
 */
package br.com.fenlerel.storage.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Entity mapped to table "WIFI": the store's Wi-Fi network.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Wifi {

    private Long id;
    private String password;
    private String ssid;
}
