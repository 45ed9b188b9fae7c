/*
 * Serializable holder for the user's account and profile with Lombok accessors; UserDao stores
 * tokenExpiration and birthday as epoch milliseconds and fills the object through setters, so
 * field order is free here.
 */
package br.com.fenlerel.storage.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Entity mapped to table "USER": the signed-in user, one row at most.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class User implements Serializable {

    private Long id;
    private String facebookId;
    private String token;
    private Date tokenExpiration;
    private String name;
    private String password;
    private String email;
    private String phone;
    private Integer genderType;
    private Date birthday;
    private String picture;
    private String city;
}
