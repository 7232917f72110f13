package net.ralsazo.randomtpplus.portals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.ralsazo.randomtpplus.ServerTest;

import org.junit.jupiter.api.Test;

class PortalsTest extends ServerTest {

    @Test
    void portalsOpensTheMenu() throws Exception {
        start();
        List<String> sent = server.run("Steve /randomtp portals");
        // The first printed line names the opened inventory's title; the lines after it list its
        // filled slots.
        assertEquals("[Steve opens \"Portals\"]", sent.get(0));
        assertTrue(sent.contains("  3: PAPER \"List Portals\""));
        assertTrue(sent.contains("  5: ANVIL \"Create Portal\""));
    }

    @Test
    void creatingAPortalPlacesItsBlocksAndSavesIt() throws Exception {
        start();
        // nope is refused as a material, so creation waits at the material step until the chat of
        // water below.
        List<String> sent = createPortal("spawn", "10 63 10", "12 65 10", "nope");
        assertTrue(sent.contains("[Steve] [Random-TP] Invalid Portal Material! Data values are currently not supported."));
        sent.addAll(server.run("Steve chat water"));
        // The creator cancels Steve's chat, so no "<Steve>" broadcast may appear during creation.
        assertFalse(sent.toString().contains("<Steve>"), "creator chat went public");
        // 12 65 10 is a corner of the 3-by-3-by-1 box and must now hold water.
        assertEquals("WATER PLAINS", server.run("block world 12 65 10").get(0));
        // The record lists the corner 12,65,10 before 10,63,10, then the material in capitals and
        // the world name.
        assertEquals("{spawn,12,65,10,10,63,10,WATER,world}\n", read("por.tals"));
        // Steve's inventory is empty once the portal is made, so no wand is left behind.
        assertEquals(Collections.emptyList(), server.run("Steve inv"));

        server.run("Steve /randomtp portals");
        server.run("Steve click 5");
        // A second portal with the name spawn is refused while the creator stays open.
        assertTrue(server.run("Steve chat spawn").contains("[Steve] [Random-TP] Portal already exists."));
        // Quitting prints the exit message and an empty title.
        assertEquals(Arrays.asList("[Steve] [Random-TP] Exited portal creator.", "[Steve title]  | "), server.run("Steve chat quit"));
        // After quitting, Steve's chat is broadcast again.
        assertEquals(Arrays.asList("[Steve] <Steve> hi"), server.run("Steve chat hi"));
    }

    @Test
    void listingShowsEachPortalAndOpensItsManager() throws Exception {
        start();
        createPortal("spawn", "10 63 10", "12 65 10", "water");
        createPortal("mine", "20 63 10", "22 65 10", "glass");
        server.run("Steve /randomtp portals");
        List<String> sent = server.run("Steve click 3");
        // List slots follow creation order: spawn at 0, mine at 1.
        assertEquals(Arrays.asList("[Steve opens \"Portals | List\"]", "  0: PAPER \"spawn\" Click to edit", "  1: PAPER \"mine\" Click to edit"), sent);
        sent = server.run("Steve click 1");
        assertEquals("[Steve opens \"Manage Portal | mine\"]", sent.get(0));
        // The location shown is the corner 20 63 10, the smaller of mine's two corners.
        assertTrue(sent.contains("  0: EMPTY_MAP \"Location\" X: 20 / Y: 63 / Z: 10 / World: world /  / Click to change"));
        assertTrue(sent.contains("  4: GLASS \"Material\" Glass / Click to change"));
        assertTrue(sent.contains("  8: WOOL \"Delete\""));
    }

    @Test
    void movingAPortalClearsTheOldBlocksAndPlacesTheNew() throws Exception {
        start();
        createPortal("spawn", "10 63 10", "12 65 10", "water");
        openFirstPortal();
        // Slot 0 starts a location edit; the two right-clicks give the new corners.
        server.run("Steve click 0");
        server.run("Steve rightclick 20 63 20");
        server.run("Steve rightclick 21 64 21");
        // 11 64 10 was inside the old box and must be air again.
        assertEquals("AIR PLAINS", server.run("block world 11 64 10").get(0));
        assertEquals("WATER PLAINS", server.run("block world 21 64 21").get(0));
        // The new corners are saved with 21,64,21 before 20,63,20, while the name, material and
        // world stay.
        assertEquals("{spawn,21,64,21,20,63,20,WATER,world}\n", read("por.tals"));
        assertEquals(Collections.emptyList(), server.run("Steve inv"));
    }

    @Test
    void changingTheMaterialChangesBlocksAndRecord() throws Exception {
        start();
        createPortal("spawn", "10 63 10", "12 65 10", "water");
        openFirstPortal();
        server.run("Steve click 4");
        // The manager opens again, showing the new material.
        assertTrue(server.run("Steve chat glass").contains("  4: GLASS \"Material\" Glass / Click to change"));
        // The blocks inside the box change along with the record.
        assertEquals("GLASS PLAINS", server.run("block world 11 64 10").get(0));
        assertEquals("{spawn,12,65,10,10,63,10,GLASS,world}\n", read("por.tals"));
    }

    @Test
    void aLiquidInsideAPortalDoesNotFlowButOneOutsideDoes() throws Exception {
        start();
        createPortal("spawn", "10 63 10", "12 65 10", "water");
        // 12 64 10 is portal water, and its flow to x 13 must be cancelled.
        assertEquals(Arrays.asList("flow cancelled"), server.run("flow world 12 64 10"));
        // Ocean water outside any portal.
        assertEquals(Arrays.asList("flowed into 65 63 0"), server.run("flow world 64 63 0"));
    }

    @Test
    void quittingDropsCreatorAndSelectionAndChangingWorldDropsTheSelection() throws Exception {
        start();
        server.run("Steve /randomtp portals");
        server.run("Steve click 5");
        server.run("Steve chat gate");
        server.run("Steve rightclick 1 63 1");
        // Steve leaves after choosing a name and one corner; on rejoining, chat must be public
        // again, so the creator was dropped.
        server.run("Steve quit");
        server.run("join Steve op");
        assertEquals(Arrays.asList("[Steve] <Steve> hi"), server.run("Steve chat hi"));

        server.run("Steve /randomtp portals");
        server.run("Steve click 5");
        server.run("Steve chat gate");
        assertEquals("[Steve] [Random-TP] Set pos1 at (5, 63, 5)", server.run("Steve rightclick 5 63 5").get(0));
        // Leaving the world and coming back must drop the corner at 5 63 5, so the next click sets
        // pos1 rather than pos2.
        server.run("Steve tp world_nether 0 64 0");
        server.run("Steve tp world 0 64 0");
        assertEquals("[Steve] [Random-TP] Set pos1 at (6, 63, 6)", server.run("Steve rightclick 6 63 6").get(0));
    }

    @Test
    void walkingIntoAPortalAtNegativeCoordinatesUsesTheBlockStoodIn() throws Exception {
        start();
        // Corners -6 63 -6 and -4 65 -4 make a box from -6 to -4 on x and z.
        createPortal("neg", "-6 63 -6", "-4 65 -4", "glass");
        server.run("join Alex");
        // The start is outside: x -8.5 floors to block -9.
        server.run("Alex tp world -8.5 64 -5.5");
        // x -3.5 is block -4, inside.
        assertTrue(server.run("Alex move -3.5 64 -5.5").get(0).startsWith("[Alex teleported to world"));
        server.run("join Bob");
        server.run("Bob tp world -8.5 64 -5.5");
        // x -6.5 is block -7, outside.
        assertEquals(0, server.run("Bob move -6.5 64 -5.5").size());
        // Moving within the portal does not teleport again.
        server.run("Bob tp world -5.5 64 -5.5");
        assertEquals(0, server.run("Bob move -4.5 64 -4.5").size());
    }

    @Test
    void deletingAPortalRemovesOnlyItsOwnRecord() throws Exception {
        start();
        // Names spawn2 and spawn share a prefix, so deleting spawn must leave spawn2's record
        // whole.
        createPortal("spawn2", "10 63 10", "12 65 10", "obsidian");
        createPortal("spawn", "20 63 10", "22 65 10", "glass");
        server.run("Steve /randomtp portals");
        server.run("Steve click 3");
        server.run("Steve click 1");
        // Slot 8 is Delete, which reopens the list.
        List<String> sent = server.run("Steve click 8");
        assertEquals("[Steve opens \"Portals | List\"]", sent.get(0));
        // One line after the title means one portal is left.
        assertEquals(1, sent.size() - 1);
        assertEquals("{spawn2,12,65,10,10,63,10,OBSIDIAN,world}\n", read("por.tals"));
        assertEquals("AIR PLAINS", server.run("block world 21 64 10").get(0));

        // Stopping and starting on the same folder reloads por.tals, and spawn2 must still be
        // listed with its obsidian in place.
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
        // The slots give a location edit, a material edit and a second location edit, each left
        // with QUIT in capitals.
        for (int slot : new int[] { 0, 4, 0 }) {
            openFirstPortal();
            server.run("Steve click " + slot);
            if (slot == 0) {
                // The first location edit's corner was dropped, so each starts a new selection.
                assertEquals("[Steve] [Random-TP] Set pos1 at (1, 63, 1)", server.run("Steve rightclick 1 63 1").get(0));
            }
            assertEquals(Arrays.asList("[Steve] [Random-TP] Exited portal editor."), server.run("Steve chat QUIT"));
            assertEquals(Collections.emptyList(), server.run("Steve inv"));
            assertEquals(Arrays.asList("[Steve] <Steve> hello"), server.run("Steve chat hello"));
        }
        // No edit was saved, so the record keeps its first corners and material.
        assertEquals("{spawn,12,65,10,10,63,10,WATER,world}\n", read("por.tals"));
    }
}
