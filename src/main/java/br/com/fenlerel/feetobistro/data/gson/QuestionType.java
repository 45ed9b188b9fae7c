/*
 * Codes match WsQuestion's int questionType field; compare against getValue(), not ordinal(),
 * since NUMERIC has ordinal 0 but value 1.
 */
package br.com.fenlerel.feetobistro.data.gson;

/**
 * Question kinds: numeric questions are answered with a slider, text questions with free text.
 * getValue() gives each kind's integer code.
 */
public enum QuestionType {

    NUMERIC(1),
    TEXT(2);

    private int value;

    QuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
