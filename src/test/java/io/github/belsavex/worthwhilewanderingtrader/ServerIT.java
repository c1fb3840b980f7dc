package io.github.belsavex.worthwhilewanderingtrader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each loader's jar, started as the README says
class ServerIT {
    // Ids without a namespace are minecraft's
    private static final String EMERALD = "price = { item = \"emerald\" }, maxUses = 1";

    @TempDir
    Path game;

    @Test
    void fabricReplacesTheTrades() throws Exception {
        String output = start("fabric", "Fabric", "usefulSlots = 2\nbuySlots = 0\nveryRareSlots = 0\nrareSlots = 0\n"
                + "mapSearchRadius = 1000\nuseful = [{ " + EMERALD + ", result = { map = [\"mansion\"] } },\n"
                + "{ price = { item = \"potion\", potion = \"water\" }, result = { item = \"potion\", potion = \"long_invisibility\" }, maxUses = 1 }]");
        List<String> offers = offers(output);
        assertEquals(6, offers.size(), output);
        assertEquals(3, offers.stream().filter(offer -> offer.matches("1 minecraft:emerald -> 1 minecraft:filled_map"
                + " .*type=minecraft:mansion.*item_name=filled_map.mansion}, max uses 1")).count(), output);
        // A potion price asks for that potion
        assertEquals(3, offers.stream().filter(("1 minecraft:potion {minecraft:potion_contents=PotionContents[potion="
                + "minecraft:water]} -> 1 minecraft:potion {minecraft:potion_contents=PotionContents[potion="
                + "minecraft:long_invisibility]}, max uses 1")::equals).count(), output);
    }

    @Test
    void forgeAddsTheTradesToTheUsualOnes() throws Exception {
        String output = start("forge", "Forge", "mode = \"add\"\nbuySlots = 1\nveryRareSlots = 0\nrareSlots = 0\nusefulSlots = 0\n"
                + "buy = [{ " + EMERALD + ", price2 = { item = \"compass\" }, result = { item = \"sand\" } }]");
        List<String> trader = List.of("1 minecraft:emerald -> 8 minecraft:sand, max uses 8",
                "1 minecraft:emerald -> 8 minecraft:red_sand, max uses 8",
                "1 minecraft:emerald + 1 minecraft:compass -> 1 minecraft:sand, max uses 1");
        assertEquals(Stream.of(trader, trader, trader).flatMap(List::stream).toList(), offers(output), output);
    }

    @Test
    void neoForgeTradesTheBundledDefaultsWithoutAConfigFile() throws Exception {
        String output = start("neoforge", "NeoForge", null);
        assertTrue(output.contains("mode replace, 4 buy, 2 very rare, 5 rare and 3 useful trades"), output);
        assertFalse(output.contains(" WARN "), output);
        // 3 buy, 1 very rare or else rare, 4 rare and 3 useful trades each
        assertEquals(3 * 11, offers(output).size(), output);
    }

    // Runs the server with the loader's jar, checked to hold its own classes and no other loader's, in mods/
    private String start(String loader, String name, String config) throws Exception {
        Path jar;
        try (Stream<Path> files = Files.list(Path.of("target"))) {
            jar = files.filter(file -> file.toString().endsWith("-" + loader + ".jar")).findFirst().orElseThrow();
        }
        try (JarFile file = new JarFile(jar.toFile())) {
            assertEquals(List.of(name + "PlatformHelper", "WorthwhileWanderingTrader" + name),
                    file.stream().map(entry -> entry.getName().replaceAll(".*/|\\.class$", ""))
                            .filter(entry -> entry.matches("\\w*(Fabric|Forge)\\w*")).sorted().toList());
        }
        Files.createDirectories(game.resolve("mods"));
        Files.copy(jar, game.resolve("mods").resolve(jar.getFileName()));
        if (config != null) {
            Files.createDirectories(game.resolve("config"));
            Files.writeString(game.resolve("config/worthwhilewanderingtrader-server.toml"), config);
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                Path.of("stubs/target/server.jar").toAbsolutePath().toString())
                .directory(game.toFile()).redirectErrorStream(true).start();
        String output = new String(server.getInputStream().readAllBytes());
        assertTrue(server.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue(), output);
        return output;
    }

    private static List<String> offers(String output) {
        return output.lines().filter(line -> line.startsWith("  ")).map(String::strip).toList();
    }
}
