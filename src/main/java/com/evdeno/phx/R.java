package com.evdeno.phx;

public final class R {
    private R() {}
}
