// Stand-in for the Insider SDK (not served by any registry): only the members this project calls.
package com.useinsider.insider;

/**
 * A custom event; build() records it with Insider (logged and kept) instead of sending it.
 */
public class InsiderEvent {
    private final String name;

    InsiderEvent(String name) {
        this.name = name;
    }

    public void build() {
        Insider.Instance.record(this);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
