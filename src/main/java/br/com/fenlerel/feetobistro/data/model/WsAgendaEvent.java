/*
 * Links a user to an agenda item as read from the server: the user's status on the item, a payment
 * status and the nested WsAgenda itself.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WsAgendaEvent implements Serializable {
    /**
     * agendaItemId is the only field marked for writing, so with expose filtering a serialized
     * event carries just this id.
     */
    @Expose
    @SerializedName("AgendaItemId")
    private Long agendaItemId;

    @Expose(serialize = false)
    @SerializedName("UserId")
    private Long userId;

    /**
     * Both status codes are boxed Integers, so a missing key reads as null rather than 0.
     */
    @Expose(serialize = false)
    @SerializedName("AgendaItemUserStatus")
    private Integer agendaItemUserStatus;

    @Expose(serialize = false)
    @SerializedName("PaymentStatus")
    private Integer paymentStatus;

    /**
     * The nested item is a full WsAgenda, whose date getters parse their text lazily.
     */
    @Expose(serialize = false)
    @SerializedName("AgendaItem")
    private WsAgenda agendaItem;

    public Long getAgendaItemId() {
        return agendaItemId;
    }

    public void setAgendaItemId(Long agendaItemId) {
        this.agendaItemId = agendaItemId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getAgendaItemUserStatus() {
        return agendaItemUserStatus;
    }

    public void setAgendaItemUserStatus(Integer agendaItemUserStatus) {
        this.agendaItemUserStatus = agendaItemUserStatus;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public WsAgenda getAgendaItem() {
        return agendaItem;
    }

    public void setAgendaItem(WsAgenda agendaItem) {
        this.agendaItem = agendaItem;
    }
}
