/*
 * Plain serializable holder for one place's details with Lombok getters and setters; Java
 * serialization also needs the phone list's runtime class to be serializable.
 */
package br.com.fenlerel.feetobistro.data.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A place of the restaurant, read from the address_* resource arrays; order is its index there.
 */
@Getter
@Setter
public class Place implements Serializable {

    private int order;

    private String name;

    private String description;

    private String street;

    private String worktime;

    private String payments;

    private double latitude;

    private double longitude;

    private List<String> phoneNumbers;
}
