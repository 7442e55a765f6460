package com.elvano.bcore.module.push;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int toolbar = 0x7f080144;
    }
}
