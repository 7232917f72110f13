package net.ralsazo.randomtpplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class RandomTPTest extends ServerTest {

    @Test
    void firstStartWritesFilesAndRandomtpTeleportsInsideTheRange() throws Exception {
        start();
        assertTrue(new File(folder, "plugins/RandomTP/config.yml").isFile());
        assertTrue(new File(folder, "plugins/RandomTP/por.tals").isFile());

        server.run("join Alex");
        List<String> sent = server.run("Alex /randomtp");
        double[] at = teleportedTo(sent.get(0));
        assertTrue(Math.abs(at[0]) <= 1000 && Math.abs(at[1]) <= 1000, sent.get(0));
        assertEquals("[Alex] [Random-TP] Successfully teleported to a random location!", sent.get(1));
        assertEquals("GRASS PLAINS", server.run("block world " + at[0] + " 63 " + at[1]).get(0));
    }
}
