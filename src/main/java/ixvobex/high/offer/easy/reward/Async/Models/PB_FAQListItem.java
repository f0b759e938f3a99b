/*
 * Holds one FAQ entry: Gson fills the question and answer from JSON keys Q and A, and a boolean
 * flag is read from key isExpanded.
 */
package ixvobex.high.offer.easy.reward.Async.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PB_FAQListItem implements Serializable {

    @SerializedName("Q")
    private String question;
    @SerializedName("A")
    private String answer;
    /**
     * The flag stays false when the JSON has no isExpanded key, because Gson leaves missing fields
     * at their default.
     */
    @SerializedName("isExpanded")
    private boolean isExpanded;

    public PB_FAQListItem() {
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
