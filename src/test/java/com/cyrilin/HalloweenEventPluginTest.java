/*
 * Drives the plug-in end to end through the console host. Each test writes config.yml into a
 * temporary server folder, feeds the host text lines such as joins, commands, ticks and clicks,
 * and checks the captured standard output. The host is created by the first run call and kept in a
 * field, so later calls in one test share a server, its plug-in state and its joined players.
 * Setting the field to null makes the next run start a fresh host that reads the config again.
 */
package com.cyrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.ConsoleHost;

/** Each job through the plug-in as the console host loads it. */
class HalloweenEventPluginTest {
    /**
     * JUnit gives each test a fresh empty folder, which serves as the server root.
     */
    @TempDir
    File server;
    private ConsoleHost host;

    /** Runs the lines on the host, started on first use, and returns what it printed. */
    private String run(String... lines) throws Exception {
        // Host output is captured by swapping System.out; the finally block restores it even when
        // a line throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // The host starts inside the captured region, so start-up messages such as the enabled
            // line are captured too.
            host = host != null ? host : new ConsoleHost(server);
            Arrays.stream(lines).forEach(host::line);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    private Path config(String yaml) throws Exception {
        Path file = server.toPath().resolve("plugins/HalloweenEvent/config.yml");
        Files.createDirectories(file.getParent());
        // With null, only the folders are made and the path is returned, so a test can read the
        // file the plug-in wrote. Otherwise the YAML replaces the whole file.
        return yaml == null ? file : Files.writeString(file, yaml);
    }

    private static void has(String out, String... parts) {
        // The whole output is the failure message, so a failed check shows everything that was
        // printed.
        Arrays.stream(parts).forEach(part -> assertTrue(out.contains(part), out));
    }

    private static int count(String out, String part) {
        // The part is a regex, which is why callers escape brackets. The -1 limit keeps trailing
        // empty pieces, so "a,b," split on "," gives three pieces and a count of 2.
        return out.split(part, -1).length - 1;
    }

    @Test
    void startWritesDefaultConfigAndStartsTheEventWhenEnabled() throws Exception {
        // The first start finds no config.yml, so the default file is copied in and the event does
        // not begin.
        String out = run("stop");
        has(out, "Halloween Event Plugin enabled!", "Halloween Event Plugin disabled!");
        assertFalse(out.contains("begun"));
        has(Files.readString(config(null)), "pumpkin_item: CARVED_PUMPKIN");
        config("event: {enabled: true}\nhaunted_events: {ghost_spawn_chance: 1.0}\ncustom_mobs: {spawn_rate: 1.0}");
        host = null;
        // Chances and rates of 1.0 make the outcome certain: a ghost message appears and all 5
        // spawns are cancelled.
        has(run("join Alex", "tick 1", "spawn 5"), "[console] The Halloween event has begun!", "[Alex] A ghost", "5 cancelled");
    }

    @Test
    void enableAndDisableRunOnce() throws Exception {
        config("haunted_events: {ghost_spawn_chance: 1.0}\ncustom_mobs: {spawn_rate: 1.0}");
        // The second enable must change nothing, so the begin message and the whisper each appear
        // once.
        String out = run("join Steve op", "join Alex", "Steve /halloween enable", "Steve /halloween enable", "tick 1", "spawn 4");
        assertEquals(1, count(out, "\\[Alex\\] The Halloween event has begun!"));
        assertEquals(1, count(out, "\\[Alex\\] A ghost whispers"));
        has(out, "4 ZOMBIE spawns, 4 cancelled");
        // After the event is disabled, no whisper appears over 1200 ticks and no spawn is
        // cancelled.
        out = run("Steve /halloween disable", "Steve /halloween disable", "tick 1200", "spawn 4");
        assertEquals(1, count(out, "\\[Alex\\] The Halloween event has ended!"));
        assertFalse(out.contains("whispers"));
        has(out, "4 ZOMBIE spawns, 0 cancelled");
    }

    @Test
    void reloadReadsTheChangedFile() throws Exception {
        config("haunted_events: {ghost_spawn_chance: 0.0}");
        assertFalse(run("join Steve op", "Steve /halloween enable", "tick 1").contains("whispers"));
        config("haunted_events: {ghost_spawn_chance: 1.0}");
        // The reload alone must pick up the new chance while the same host keeps running.
        has(run("Steve /halloween reload", "tick 1200"), "[Steve] A ghost whispers");
    }

    @Test
    void managementTogglesKeysInTheConfigFileAndClicksMoveNoItem() throws Exception {
        // Each entry holds a slot, a config key and a button label; splitting into at most three
        // parts keeps the label's space.
        String[] toggles = {"11 haunted_events Haunted Events", "12 pumpkin_contest Pumpkin Contest", "13 custom_mobs Custom Mobs"};
        run("join Steve op");
        for (String toggle : toggles) {
            String[] slotKeyLabel = toggle.split(" ", 3);
            // The first click must switch the feature off and the second switch it back on; each
            // round reopens the menu to read its label.
            for (String state : new String[] {"false", "true"}) {
                has(run("Steve /halloween management", "click Steve " + slotKeyLabel[0], "Steve /halloween management", "show Steve"),
                    slotKeyLabel[2] + ": " + (state.equals("true") ? "§aON" : "§cOFF"));
                // Block-style YAML writes the key nested under its section, as "haunted_events:"
                // followed by "  enabled: false".
                has(Files.readString(config(null)), slotKeyLabel[1] + ":\n  enabled: " + state);
            }
        }
        // Slot 16 answers with the troll usage, and slot 0 is clicked as well; the TNT icon must
        // still sit in slot 16 afterwards.
        String out = run("Steve /halloween management", "click Steve 16", "click Steve 0", "show Steve");
        has(out, "[Steve] §cUse /halloween troll", "16 TNT");
        assertFalse(out.contains("takes"));
    }

    @Test
    void leaderboardRanksHighestFirst() throws Exception {
        // Before the event no one has handed anything in, so the board shows no pumpkin counts.
        assertFalse(run("join Steve op", "Steve /halloween leaderboard", "show Steve").contains("Pumpkins"));
        run("Steve /halloween enable");
        // P0 to P3 hand in 1, 3, 2 and 4 pumpkins, one use each, so slots 0 to 3 must rank P3, P1,
        // P2 and P0 with diamond, gold, iron and pumpkin icons.
        int[] handedIn = {1, 3, 2, 4};
        for (int i = 0; i < handedIn.length; i++) {
            run("join P" + i, "give P" + i + " CARVED_PUMPKIN " + handedIn[i]);
            for (int n = 0; n < handedIn[i]; n++) {
                run("use P" + i);
            }
        }
        has(run("P0 /leaderboard", "show P0"), "0 DIAMOND_BLOCK x1 §e1. P3 [§7Pumpkins: 4]\n  1 GOLD_BLOCK x1 §e2. P1 [§7Pumpkins: 3]\n"
            + "  2 IRON_BLOCK x1 §e3. P2 [§7Pumpkins: 2]\n  3 PUMPKIN x1 §e4. P0 [§7Pumpkins: 1]");
    }

    @Test
    void trollsReachTheTargetAndBadArgumentsAreAnswered() throws Exception {
        // "alex Scare" must still reach Alex with the scare. Bob never joined, so he is not found.
        String out = run("join Steve op", "join Alex", "Steve /halloween troll alex Scare", "Steve /halloween troll Alex spawnmob",
            "Steve /halloween troll Alex lightning", "Steve /halloween troll Alex invert", "Steve /halloween troll Bob scare",
            "Steve /halloween troll Alex dance", "Steve /halloween troll Alex");
        has(out, "[Alex] §cBoo! A ghost appears!\n[Alex] hears ENTITY_GHAST_SCREAM\n[Alex] effect BLINDNESS 60 1\n", "[world] lightning effect",
            "[Alex] §cYour controls feel... weird!", "[Steve] §cPlayer not found!", "[Steve] §cUnknown troll type!",
            "[Steve] Usage: /halloween troll <player>");
        // The mob type is random, so the pattern accepts any of the four kinds and any lowercase
        // name in the follow-up message.
        assertTrue(out.matches("(?s).*\\[world] (ZOMBIE|SKELETON|SPIDER|CREEPER) spawned\n\\[Alex] §cA [a-z]+ has spawned near you!.*"));
    }

    @Test
    void guardsRefuseConsoleAndPlayersWithoutPermission() throws Exception {
        // Neither the console nor Alex, who joined without op, may start the event.
        String out = run("join Alex", "join Steve op", "console /halloween enable", "Alex /halloween enable", "Steve /halloween",
            "Steve /halloween foo");
        has(out, "[console] This command can only be used by players.", "[Alex] You don't have permission to use this command.",
            "[Steve] Usage: /halloween <enable", "[Steve] Unknown subcommand.");
        assertFalse(out.contains("begun"));
    }

    @Test
    void pumpkinsAreHandedInUpToTheCapOnlyWhileTheContestRuns() throws Exception {
        // With a cap of 2 and 4 pumpkins, the use before enable adds nothing and the next two uses
        // add one each. The third use hits the cap, which leaves 2 in hand.
        config("pumpkin_contest: {max_pumpkins_per_player: 2}");
        String out = run("join Steve op", "join Alex", "give Alex CARVED_PUMPKIN 4", "use Alex", "Steve /halloween enable",
            "use Alex", "use Alex", "use Alex", "show Alex");
        assertEquals(2, count(out, "Pumpkin added"));
        has(out, "[Alex] You have reached the maximum", "0 CARVED_PUMPKIN x2");
        // A plain PUMPKIN does not match CARVED_PUMPKIN; after the reload switches the contest
        // off, even the right item is ignored.
        assertFalse(run("join Bob", "give Bob PUMPKIN", "use Bob").contains("Pumpkin added"));
        config("pumpkin_contest: {enabled: false}");
        assertFalse(run("Steve /halloween reload", "give Bob CARVED_PUMPKIN", "use Bob").contains("Pumpkin added"));
    }

    @Test
    void villagersGiveTrickOrTreatOnlyWhileEnabled() throws Exception {
        assertFalse(run("join Steve op", "use Steve VILLAGER").contains("reward"));
        has(run("Steve /halloween enable", "use Steve VILLAGER"), "[Steve] You received a trick-or-treat reward!");
        assertFalse(run("use Steve ZOMBIE").contains("reward"));
        config("trick_or_treat: {enabled: false}");
        assertFalse(run("Steve /halloween reload", "use Steve VILLAGER").contains("reward"));
    }

    @Test
    void removePumpkinNeverGoesBelowZero() throws Exception {
        run("join Steve op", "Steve /halloween enable", "give Steve CARVED_PUMPKIN", "use Steve");
        // The host exposes the loaded plug-in, so the manager is called directly rather than
        // through a command.
        HalloweenEventPlugin plugin = (HalloweenEventPlugin) host.plugin;
        plugin.getPumpkinManager().removePumpkin(Bukkit.getPlayer("Steve"));
        plugin.getPumpkinManager().removePumpkin(Bukkit.getPlayer("Steve"));
        // One pumpkin handed in followed by two removals must leave the count at 0, not -1.
        assertEquals(0, plugin.getPumpkinManager().getLeaderboard().values().iterator().next().getPumpkins());
    }
}
