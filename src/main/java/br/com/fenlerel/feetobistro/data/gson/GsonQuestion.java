/*
 * Reads a ReturnData array of WsQuestion and writes a list of answers back as JSON.
 */
package br.com.fenlerel.feetobistro.data.gson;

import br.com.fenlerel.feetobistro.data.model.WsAnswer;
import br.com.fenlerel.feetobistro.data.model.WsQuestion;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonQuestion extends GsonCommon {
    @Expose(serialize = false)
    @SerializedName("ReturnData")
    private List<WsQuestion> mQuestionList;

    public GsonQuestion() {
    }

    public List<WsQuestion> getQuestionList() {
        return mQuestionList;
    }

    /**
     * The answer list is serialized on its own as a bare JSON array, not wrapped in an object; an
     * empty list gives [].
     */
    public static String getJson(List<WsAnswer> answerList) {
        Gson gson = new Gson();
        return gson.toJson(answerList);
    }
}
