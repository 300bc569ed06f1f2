package com.bravaro;

public final class R {
    private R() {
    }
}
