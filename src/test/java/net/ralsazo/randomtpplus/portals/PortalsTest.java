package net.ralsazo.randomtpplus.portals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.ralsazo.randomtpplus.ServerTest;

import org.junit.jupiter.api.Test;

class PortalsTest extends ServerTest {

    @Test
    void walkingIntoAPortalAtNegativeCoordinatesUsesTheBlockStoodIn() throws Exception {
        start();
        createPortal("neg", "-6 63 -6", "-4 65 -4", "glass");
        server.run("join Alex");
        server.run("Alex tp world -8.5 64 -5.5");
        // x -3.5 is block -4, inside.
        assertTrue(server.run("Alex move -3.5 64 -5.5").get(0).startsWith("[Alex teleported to world"));
        server.run("join Bob");
        server.run("Bob tp world -8.5 64 -5.5");
        // x -6.5 is block -7, outside.
        assertEquals(0, server.run("Bob move -6.5 64 -5.5").size());
    }

    @Test
    void deletingAPortalRemovesOnlyItsOwnRecord() throws Exception {
        start();
        createPortal("spawn2", "10 63 10", "12 65 10", "obsidian");
        createPortal("spawn", "20 63 10", "22 65 10", "glass");
        server.run("Steve /randomtp portals");
        server.run("Steve click 3");
        server.run("Steve click 1");
        List<String> sent = server.run("Steve click 8");
        assertEquals("[Steve opens \"Portals | List\"]", sent.get(0));
        assertEquals(1, sent.size() - 1);
        assertEquals("{spawn2,12,65,10,10,63,10,OBSIDIAN,world}\n", read("por.tals"));
        assertEquals("AIR PLAINS", server.run("block world 21 64 10").get(0));

        server.run("stop");
        start();
        server.run("Steve /randomtp portals");
        assertEquals("  0: PAPER \"spawn2\" Click to edit", server.run("Steve click 3").get(1));
        assertEquals("OBSIDIAN PLAINS", server.run("block world 11 64 10").get(0));
    }

    @Test
    void quitEndsEitherEditAndChatIsPublicAgain() throws Exception {
        start();
        createPortal("spawn", "10 63 10", "12 65 10", "water");
        for (int slot : new int[] { 0, 4, 0 }) {
            server.run("Steve /randomtp portals");
            server.run("Steve click 3");
            server.run("Steve click 0");
            server.run("Steve click " + slot);
            if (slot == 0) {
                // The first location edit's corner was dropped, so each starts a new selection.
                assertEquals("[Steve] [Random-TP] Set pos1 at (1, 63, 1)", server.run("Steve rightclick 1 63 1").get(0));
            }
            assertEquals(Arrays.asList("[Steve] [Random-TP] Exited portal editor."), server.run("Steve chat QUIT"));
            assertEquals(Collections.emptyList(), server.run("Steve inv"));
            assertEquals(Arrays.asList("[Steve] <Steve> hello"), server.run("Steve chat hello"));
        }
        assertEquals("{spawn,12,65,10,10,63,10,WATER,world}\n", read("por.tals"));
    }
}
