/*
 * Plain holder for a Facebook friend, with Lombok-generated accessors and constructors; unlike the
 * other entities, its id is a String.
 */
package br.com.fenlerel.storage.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Entity mapped to table "FACEBOOK_FRIEND": a Facebook friend of the user, keyed by Facebook id.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class FacebookFriend {

    private String id;
    private String name;
    private String picture;
}
