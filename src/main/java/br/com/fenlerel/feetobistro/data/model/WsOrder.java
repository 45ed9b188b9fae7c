/*
 * Models an order exchanged with the server as JSON through Gson, where every field except the
 * cached date is exposed both ways. Address and phone each exist under two JSON keys, and the
 * setters write both fields of a pair so that either key carries the same value. The insert
 * timestamp arrives as text and is parsed lazily into a Date by getDate. The customer order time
 * can be set from a Date and is stored as formatted text.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WsOrder implements Serializable {
    @Expose
    @SerializedName("Id")
    private Long id;

    @Expose
    @SerializedName("PaymentType")
    private Integer paymentType;

    @Expose
    @SerializedName("PaymentStatus")
    private Integer paymentStatus;

    @Expose
    @SerializedName("ShippingType")
    private Integer shippingType;

    @Expose
    @SerializedName("ShippingStatus")
    private Integer shippingStatus;

    @Expose
    @SerializedName("DtCustomerOrder")
    private String dtCustomerOrder;

    @Expose
    @SerializedName("SubTotal")
    private Double subTotal;

    @Expose
    @SerializedName("Total")
    private Double total;

    @Expose
    @SerializedName("ShippingTotal")
    private Double shippingTotal;

    @Expose
    @SerializedName("UserPhone")
    private String userPhone;


    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("UserAddress")
    private String userAddress;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("DtInsert")
    private String dtInsert;

    /**
     * OrderItem and OrderItems are separate keys backed by separate lists, and nothing here copies
     * one into the other.
     */
    @Expose
    @SerializedName("OrderItem")
    private List<WsOrderItem> orderItem;

    /**
     * A primitive int, so a missing OrderStatus key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("OrderStatus")
    private int OrderStatus;

    @Expose
    @SerializedName("OrderItems")
    private List<WsOrderItem> orderItems;

    private Date date;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getShippingTotal() {
        return shippingTotal;
    }

    public void setShippingTotal(Double shippingTotal) {
        this.shippingTotal = shippingTotal;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getShippingType() {
        return shippingType;
    }

    public void setShippingType(Integer shippingType) {
        this.shippingType = shippingType;
    }

    public Integer getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(Integer shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getUserAddress() {
        return userAddress;
    }

    /**
     * Writes address as well. Values that Gson parses go straight into the fields, so the two keys
     * can differ until a setter runs.
     */
    public void setUserAddress(String userAddress) {
        this.address = userAddress;
        this.userAddress = userAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Mirrors into phone, just as setUserAddress mirrors into address.
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        this.phone = userPhone;
    }

    public List<WsOrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<WsOrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.userAddress = address;
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.userPhone = phone;
        this.phone = phone;
    }

    public List<WsOrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<WsOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Returns the cached date if one is set. Otherwise it parses dtInsert as yyyy-MM-dd'T'HH:mm:ss
     * in UTC and caches the result. A null or empty dtInsert, or a parse failure, returns null and
     * leaves the cache empty, so the next call tries again. Text after the seconds is ignored,
     * because DateFormat.parse(String) need not consume the whole string.
     */
    public Date getDate() {
        try {
            if (date != null) {
                return date;
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            if (dtInsert != null && !dtInsert.isEmpty()) {
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = formatter.parse(dtInsert);
                return date;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public String getDtCustomerOrder() {
        return dtCustomerOrder;
    }

    /**
     * Formats as dd/MM/yyyy HH:mm in the formatter's default zone, which differs from dtInsert's
     * pattern and UTC zone. Any exception is printed, and the previous value is kept.
     */
    public void setDtCustomerOrder(Date dataPedido) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
            this.dtCustomerOrder = formatter.format(dataPedido);

        }catch(Exception e){
            e.printStackTrace();
        }


    }
    public void setDtCustomerOrder(String dtCustomerOrder) {
        this.dtCustomerOrder = dtCustomerOrder;
    }
}
