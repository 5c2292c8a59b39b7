/*
 * Holds the answer to an address check: a prompt text and, optionally, a forced prompt with a
 * title and a subtitle.
 */
package com.seldafen.haitao.act.order.model.entity;

/**
 * 地址校验结果：promptCopy 为提示文案，forcedPrompt 不为空时必须先改地址
 */
public class VerifyAddressEntity {

    private String promptCopy;
    /**
     * Only its presence matters for the forced case: a non-null object applies even if its title
     * and subtitle are empty.
     */
    private ForcedPromptBean forcedPrompt;

    public String getPromptCopy() {
        return promptCopy;
    }

    public void setPromptCopy(String promptCopy) {
        this.promptCopy = promptCopy;
    }

    public ForcedPromptBean getForcedPrompt() {
        return forcedPrompt;
    }

    public void setForcedPrompt(ForcedPromptBean forcedPrompt) {
        this.forcedPrompt = forcedPrompt;
    }

    public static class ForcedPromptBean {

        private String title;
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

    }

}
