/*
 * Holds feedback request parameters as plain Strings: a theme, the content text, and up to three
 * image slots, each paired with a name field. Extending BaseRequestBean adds the shared app and
 * locale fields. The no-arg constructor does not go through create(), so it does not fill
 * countryCode or lanCode.
 */
package com.evdeno.lefun.netMoudle.requestBean;

/**
 *  意见反馈：请求参数实体
 *
 */
public class NetReqFeedback extends BaseRequestBean{
    private String problemTheme;
    private String problemContent;
    /**
     * Each image value has a matching ...Name field, but nothing here keeps a pair consistent, so
     * one can be set without the other.
     */
    private String problemImgOne;
    private String problemImgOneName;
    private String problemImgTwo;
    private String problemImgTwoName;
    private String problemImgThree;
    private String problemImgThreeName;

    /**
     * Leaves every field null; callers fill only the slots they use, so unused image slots and
     * their names stay null.
     */
    public NetReqFeedback() {
    }

    public String getProblemTheme() {
        return problemTheme;
    }

    public void setProblemTheme(String problemTheme) {
        this.problemTheme = problemTheme;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public String getProblemImgOne() {
        return problemImgOne;
    }

    public void setProblemImgOne(String problemImgOne) {
        this.problemImgOne = problemImgOne;
    }

    public String getProblemImgOneName() {
        return problemImgOneName;
    }

    public void setProblemImgOneName(String problemImgOneName) {
        this.problemImgOneName = problemImgOneName;
    }

    public String getProblemImgTwo() {
        return problemImgTwo;
    }

    public void setProblemImgTwo(String problemImgTwo) {
        this.problemImgTwo = problemImgTwo;
    }

    public String getProblemImgTwoName() {
        return problemImgTwoName;
    }

    public void setProblemImgTwoName(String problemImgTwoName) {
        this.problemImgTwoName = problemImgTwoName;
    }

    public String getProblemImgThree() {
        return problemImgThree;
    }

    public void setProblemImgThree(String problemImgThree) {
        this.problemImgThree = problemImgThree;
    }

    public String getProblemImgThreeName() {
        return problemImgThreeName;
    }

    public void setProblemImgThreeName(String problemImgThreeName) {
        this.problemImgThreeName = problemImgThreeName;
    }
}
