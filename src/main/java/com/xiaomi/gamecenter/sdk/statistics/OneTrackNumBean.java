/*
 * Represents an event as a single number, built through Builder. A number that is never set builds
 * as 0, and num is read only from within this package.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/**
 * 一个以编号记录的统计事件
 */
public class OneTrackNumBean {

    final int num;

    private OneTrackNumBean(int num) {
        this.num = num;
    }

    public static class Builder {
        private int num;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(num);
        }
    }
}
