package com.welreno.im.api.event;

/** The consult state of a chat changed (e.g. the other side was blocked); [refresh]: lists reload. */
public class ConsultEvent {
    public final boolean refresh;

    public ConsultEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
