/*
 * Holds one exception report as immutable strings filled through the nested Builder: its
 * constructor requires module, side and kind, the four exc fields are optional and stay null
 * unless their setters are called, and build copies everything into a new MonitorData whose
 * toString is the only place the fields are read.
 */
package com.elvano.sdk.gtarcade.common.monitor;

/**
 * One exception report for the SDK monitor.
 */
public class MonitorData {

    private final String module;
    private final String side;
    private final String kind;
    private final String excCode;
    private final String excTitle;
    private final String excDesc;
    private final String excDetail;

    /**
     * Private, so instances come only from Builder.build; the fields are copied, so later setter
     * calls on the same builder do not change this object.
     */
    private MonitorData(Builder builder) {
        module = builder.module;
        side = builder.side;
        kind = builder.kind;
        excCode = builder.excCode;
        excTitle = builder.excTitle;
        excDesc = builder.excDesc;
        excDetail = builder.excDetail;
    }

    @Override
    public String toString() {
        // Unset optional fields print as null, for example excCode=null.
        return "MonitorData{module=" + module + ", side=" + side + ", kind=" + kind + ", excCode=" + excCode
                + ", excTitle=" + excTitle + ", excDesc=" + excDesc + ", excDetail=" + excDetail + "}";
    }

    public static class Builder {
        private final String module;
        private final String side;
        private final String kind;
        private String excCode;
        private String excTitle;
        private String excDesc;
        private String excDetail;

        public Builder(String module, String side, String kind) {
            this.module = module;
            this.side = side;
            this.kind = kind;
        }

        public Builder excCode(String excCode) {
            this.excCode = excCode;
            return this;
        }

        public Builder excTitle(String excTitle) {
            this.excTitle = excTitle;
            return this;
        }

        public Builder excDesc(String excDesc) {
            this.excDesc = excDesc;
            return this;
        }

        public Builder excDetail(String excDetail) {
            this.excDetail = excDetail;
            return this;
        }

        public MonitorData build() {
            return new MonitorData(this);
        }
    }
}
