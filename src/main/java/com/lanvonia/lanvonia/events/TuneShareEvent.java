package com.lanvonia.lanvonia.events;

/**
 * Posted by UrlRouter when a page asks to share: type 1 shares the page, type 2 the fixed greeting.
 */
public class TuneShareEvent {
    /**
     * Final and set once, so one event carries exactly one share type.
     */
    public final int type;

    public TuneShareEvent(int type) {
        this.type = type;
    }
}
