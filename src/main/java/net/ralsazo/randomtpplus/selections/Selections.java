/*
 * Holds the UUID-to-Selection map that SelectionListener reads and writes, exposed through a
 * static instance set by the constructor. Constructing it also registers the listener, so
 * getInstance returns null until one has been built.
 */
package net.ralsazo.randomtpplus.selections;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Selections {

    private static Selections instance;

    private Map<UUID, Selection> selections;

    public Selections() {
        instance = this;

        selections = new HashMap<UUID, Selection>();
        new SelectionListener();
    }

    public Map<UUID, Selection> getSelections() { return selections; }
    public static Selections getInstance() { return instance; }
}
