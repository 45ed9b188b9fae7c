/*
 * Receive-only question model: Gson fills it and never serializes it back; replies travel
 * separately as WsAnswer objects keyed by this id.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * A questionnaire question with the user's previous answer, if any.
 */
@Getter
@Setter
public class WsQuestion {

    @SerializedName("Id")
    @Expose(serialize = false)
    private long id;

    /**
     * One of the QuestionType values.
     */
    @SerializedName("QuestionType")
    @Expose(serialize = false)
    private int questionType;

    @SerializedName("Title")
    @Expose(serialize = false)
    private String title;

    @SerializedName("Description")
    @Expose(serialize = false)
    private String description;

    @SerializedName("PhotoPath")
    @Expose(serialize = false)
    private String photoPath;

    /**
     * The earlier answer as text, null when there is none, for numeric and text questions alike.
     */
    @SerializedName("Answer")
    @Expose(serialize = false)
    private String answer;

    /**
     * Boxed, so a question without Order keeps null rather than 0; any sorting by it has to handle
     * null.
     */
    @SerializedName("Order")
    @Expose(serialize = false)
    private Integer order;
}
