/*
 * Request item of the questionnaire: both fields are exposed both ways, so Gson writes QuestionId
 * and Answer; the answer is always text, whatever the question type.
 */
package br.com.fenlerel.feetobistro.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * The answer to one question, sent in a bare JSON array.
 */
@Getter
@Setter
public class WsAnswer {

    @SerializedName("QuestionId")
    @Expose
    private long questionId;

    @SerializedName("Answer")
    @Expose
    private String answer;
}
