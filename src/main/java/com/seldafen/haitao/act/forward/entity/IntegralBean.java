/*
 * One page of points history: a page index and a list of ContentsBean records, each with a task
 * name, an int amount, a description and a long creation time. All fields are plain values with
 * accessors, and contents stays null until set.
 */
package com.seldafen.haitao.act.forward.entity;

import java.util.List;

/**
 * 积分明细的一页：contents 为记录，number 为当前页码（从 0 起）
 */
public class IntegralBean {
    private int number;
    private List<ContentsBean> contents;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * One record; amount and createTime are kept as raw numbers, with no sign handling or date
     * formatting here.
     */
    public static class ContentsBean {
        private String taskName;
        private int amount;
        private String description;
        private long createTime;

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
