package net.ralsazo.randomtpplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RandomTPTest extends ServerTest {

    @Test
    void firstStartWritesFilesAndRandomtpTeleportsInsideTheRange() throws Exception {
        start();
        assertTrue(Files.isRegularFile(dataFile("config.yml")));
        assertTrue(Files.isRegularFile(dataFile("por.tals")));

        server.run("join Alex");
        List<String> sent = server.run("Alex /randomtp");
        // The server's teleport line comes first and the plug-in's message second, so the indexes
        // follow the print order.
        double[] at = teleportedTo(sent.get(0));
        // Both x and z must lie within 1000 of the origin; the second argument is the failure
        // message.
        assertTrue(Math.abs(at[0]) <= 1000 && Math.abs(at[1]) <= 1000, sent.get(0));
        assertEquals("[Alex] [Random-TP] Successfully teleported to a random location!", sent.get(1));
        // The block at y 63 under the landing x and z must be plains grass.
        assertEquals("GRASS PLAINS", server.run("block world " + at[0] + " 63 " + at[1]).get(0));
        assertEquals(Arrays.asList("The console does not have the ability to randomly teleport!"), server.run("/randomtp"));
    }

    @Test
    void cooldownRefusesASecondTeleportUnlessBypassed() throws Exception {
        start();
        server.run("join Alex");
        server.run("Alex /randomtp");
        List<String> sent = server.run("Alex /randomtp");
        // A refusal prints only the message, with no teleport line.
        assertEquals(1, sent.size());
        // The regex accepts 4:50 to 4:59 or 5:0, so the 300-second cooldown may have run down by
        // up to ten seconds before the message is built.
        assertTrue(sent.get(0).matches("\\[Alex\\] \\[Random-TP\\] You must wait (4:5\\d|5:0) before you may randomly teleport again!"), sent.get(0));
        server.run("perm Alex randomtp.bypass-cooldown");
        // Alex's cooldown still runs, so only the bypass node lets this third try through.
        assertTrue(server.run("Alex /randomtp").get(0).startsWith("[Alex teleported to world"));
    }

    @Test
    void worldNotListedIsRefused() throws Exception {
        start();
        server.run("Steve tp world_nether 0 64 0");
        // Even Steve, an op, is refused in world_nether.
        assertEquals(Arrays.asList("[Steve] [Random-TP] You may not randomly teleport in this world."), server.run("Steve /randomtp"));
    }

    @Test
    void automaticRangeKeepsInsideTheWorldBorder() throws Exception {
        start();
        config("type: manual", "type: automatic");
        // Size 4 centred on (2, 2) puts the border at 0 to 4 on both x and z, and the automatic
        // range must keep to it.
        server.run("worldborder world 4 2 2");
        double[] at = teleportedTo(server.run("Steve /randomtp").get(0));
        assertTrue(at[0] >= 0 && at[0] <= 4 && at[1] >= 0 && at[1] <= 4, at[0] + " " + at[1]);
    }

    /** x 0 to 127 is half plains, half ocean; Steve, an op, skips the cooldown. */
    @Test
    @Timeout(10)
    void blockedBiomesAndInvalidBlocksAreNeverLandedOn() throws Exception {
        start();
        // With (?s) the lazy .*? spans lines, so the whole block from max-X to min-Z becomes a
        // range of x 0 to 127 and z 0 to 63.
        config("(?s)max-X.*?min-Z: -1000", "max-X: 127\n  max-Z: 63\n  min-X: 0\n  min-Z: 0");
        // The match runs to the end of the file, so any keys after invalid-blocks are dropped too;
        // with the list empty, only the blocked biomes keep landings off the ocean half.
        config("(?s)invalid-blocks:.*", "invalid-blocks: []\n");
        assertLandsOnPlains();

        // AIR would make every spot invalid, so it must be skipped, as must an unknown name.
        List<String> sent = config("(?s)blocked-biomes:.*?wand:", "blocked-biomes: []\nwand:");
        // Both reloads' lines are gathered, though the two warnings come from the second; with no
        // blocked biomes left, STATIONARY_WATER is what keeps landings off the ocean.
        sent.addAll(config("(?s)invalid-blocks:.*", "invalid-blocks: [AIR, NOPE, STATIONARY_WATER]\n"));
        assertTrue(sent.contains("[WARNING] [RandomTP] You may not add AIR to 'invalid-blocks'."));
        assertTrue(sent.contains("[WARNING] [RandomTP] Invalid material in 'invalid-blocks': NOPE"));
        assertLandsOnPlains();
    }

    private void assertLandsOnPlains() {
        // Ten landings are checked, since one plains landing could happen by chance; @Timeout(10)
        // fails the test if the loop runs longer than ten seconds.
        for (int i = 0; i < 10; i++) {
            double[] at = teleportedTo(server.run("Steve /randomtp").get(0));
            assertEquals("GRASS PLAINS", server.run("block world " + at[0] + " 63 " + at[1]).get(0));
        }
    }

    @Test
    void reloadAppliesAChangedCooldown() throws Exception {
        start();
        server.run("join Alex");
        server.run("Alex /randomtp");
        // Alex's first teleport started the 300-second cooldown, which the reload sets to 0.
        assertTrue(config("cooldown: 300", "cooldown: 0").contains("[Random-TP] Reloaded the configuration file."));
        assertTrue(server.run("Alex /randomtp").get(0).startsWith("[Alex teleported to world"));
    }

    @Test
    void aConfigOfAnotherVersionIsKeptAsOldAndReplaced() throws Exception {
        Files.createDirectories(dataFile("config.yml").getParent());
        // A config.yml holding only another version is written before the first start.
        Files.write(dataFile("config.yml"), "version: 0.9\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals("version: 0.9\n", read("config-old.yml"));
        // The new config.yml must equal the bundled resource, read relative to the working
        // directory.
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8), read("config.yml"));
    }

    @Test
    void anUnknownWandFallsBackToTheStoneAxe() throws Exception {
        start();
        assertTrue(config("wand: STONE_AXE", "wand: NOPE").contains("[WARNING] [RandomTP] Invalid material in 'wand': NOPE"));
        server.run("Steve /randomtp portals");
        // Slot 5 is Create Portal; naming a portal in chat hands Steve the wand, which with NOPE
        // refused is a stone axe.
        server.run("Steve click 5");
        server.run("Steve chat spawn");
        assertEquals(Arrays.asList("  0: STONE_AXE \"Portal Wand\""), server.run("Steve inv"));
    }

    @Test
    void helpListsTheCommandsForAnUnknownOrForbiddenSubcommand() throws Exception {
        start();
        server.run("join Alex");
        server.run("join Bob");
        // With randomtp.use taken away, even Bob's bare /randomtp shows the help.
        server.run("perm Bob -randomtp.use");
        // An unknown subcommand, reload and portals run by Alex, who is not an op, and Bob's bare
        // command must each print all three help lines.
        for (String line : new String[] { "Steve /randomtp foo", "Alex /randomtp reload", "Alex /randomtp portals", "Bob /randomtp" }) {
            List<String> sent = server.run(line);
            // The sender's name is the first word, and each message printed for a player carries
            // it in brackets.
            String name = line.substring(0, line.indexOf(' '));
            assertTrue(sent.contains("[" + name + "] /randomtp - Teleport to a random location."), line);
            assertTrue(sent.contains("[" + name + "] /randomtp portals - Open the portals menu."), line);
            assertTrue(sent.contains("[" + name + "] /randomtp reload - Reloads the configuration file."), line);
        }
    }
}
