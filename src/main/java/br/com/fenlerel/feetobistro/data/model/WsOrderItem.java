/*
 * Id and Quantity are exposed both ways while Product is read only, so one class serves outgoing
 * orders and incoming history; serializing an item with a product needs WsSubMenu to be
 * serializable too.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One line of an order: the product id and quantity are sent; the product comes back with the
 * order history.
 */
@Getter
@Setter
public class WsOrderItem implements Serializable {

    @SerializedName("Id")
    @Expose
    private Long id;

    /**
     * A primitive, so a missing Quantity reads as 0.
     */
    @SerializedName("Quantity")
    @Expose
    private int quantity;

    @SerializedName("Product")
    @Expose(serialize = false)
    private WsSubMenu product;
}
