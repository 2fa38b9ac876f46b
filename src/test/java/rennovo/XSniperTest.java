/*
 * Drives the X-Sniper plug-in end to end through the console host. Each test types lines into a
 * Host, reads back what the server printed and checks config.yml, Stats.yml and Memory.yml under
 * plugins/X-Sniper. Before each test the plugins folder is emptied and Host.out is pointed at an
 * in-memory buffer, so the plug-in starts with no saved state and every printed line is captured;
 * after each test the host is stopped. run returns only the output of its own lines, and
 * assertInOrder checks that expected fragments appear there one after another.
 */
package rennovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Host;

/** What X-Sniper does, typed into the stand-in server as the README shows, with the plug-in loaded from its plugin.yml. */
public class XSniperTest {

	/**
	 * An op sets the lobby at 10 64 10 facing yaw 90, the first spawn at 20 64 20 and the second
	 * at 30 64 30 facing yaw 180; goto sets yaw and pitch only when both are given, otherwise both
	 * are 0.
	 */
	private static final String[] ARENA = { "join op op", "op goto 10 64 10 90 0", "op /xs setlobbyspawn a1", "op goto 20 64 20",
			"op /xs setfirstspawn a1", "op goto 30 64 30 180 0", "op /xs setsecondspawn a1" };
	/**
	 * Seven seconds pass after amy's right-click: 1 until the countdown starts, 5 of countdown and
	 * 1 more to start, as startDuel checks, so the duel is running when the script ends.
	 */
	private static final String[] DUEL = { "join bob", "bob goto 5 70 5", "bob give DIAMOND", "join amy", "amy goto 7 70 7",
			"bob /xs join a1", "amy /xs join a1", "amy right", "wait 7" };

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Host host;

	@Before
	public void startInEmptyFolder() throws Exception {
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins)) {
			try (Stream<Path> files = Files.walk(plugins)) {
				// Reverse order puts each file before the folder that holds it, so every folder is
				// already empty when it is deleted.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Set before start so that the enable message is captured as well.
		Host.out = new PrintStream(out, true, "UTF-8");
		start();
	}

	@After
	public void stop() {
		host.stop();
	}

	private void start() throws Exception {
		// realTime false makes "wait" run its ticks without sleeping; the plug-in and its
		// plugin.yml come from ../classes, relative to the working directory.
		host = new Host(false, new File("../classes").toURI().toURL());
	}

	private String run(String... lines) {
		// Only bytes written after this point are returned; for example, if 120 bytes were printed
		// before, the result is bytes 120 up to the current end.
		int from = out.size();
		for (String line : lines) {
			host.line(line);
		}
		// UTF-8 decoding keeps characters such as the "•" list bullets intact.
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	private static void assertInOrder(String output, String... parts) {
		int at = 0;
		for (String part : parts) {
			int found = output.indexOf(part, at);
			if (found < 0) {
				fail("'" + part + "' does not follow in:\n" + output.substring(at));
			}
			// The next part is searched after the end of this match, so parts cannot overlap. For
			// output "a b a" with parts "b", "a", "b" is found at 2, the search resumes at 3, and
			// "a" is found at 4.
			at = found + part.length();
		}
	}

	private static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/X-Sniper", name));
	}

	@Test
	public void startAndStop() {
		assertTrue(out.toString().startsWith("[X-Sniper] version: 1.0 was successfully enabled!"));
		assertTrue(new File("plugins/X-Sniper/Stats.yml").exists());
		assertTrue(new File("plugins/X-Sniper/Memory.yml").exists());
		assertTrue(file("config.yml").getConfigurationSection("locations").getKeys(false).isEmpty());
		// A line starting with "/" is run as the console, which the plug-in refuses.
		assertInOrder(run("/xs list"), "This is only for players!");
		host.stop();
		assertTrue(out.toString().endsWith("[X-Sniper] Version: 1.0 was successfully disabled!\n"));
	}

	@Test
	public void arenaSetUp() {
		assertInOrder(run(ARENA), "[op] [X-Sniper] Lobby Spawn for arena a1 successfully set!",
				"[op] [X-Sniper] First Spawn for arena a1 successfully set!", "[op] [X-Sniper] Second Spawn for arena a1 successfully set!");
		YamlConfiguration config = file("config.yml");
		assertEquals("world", config.getString("locations.a1.lobbyspawn.world"));
		assertEquals(10.0, config.getDouble("locations.a1.lobbyspawn.z"), 0);
		assertEquals(90.0, config.getDouble("locations.a1.lobbyspawn.yaw"), 0);
		assertEquals(20.0, config.getDouble("locations.a1.firstspawn.x"), 0);
		assertEquals(180.0, config.getDouble("locations.a1.secondspawn.yaw"), 0);
		assertEquals(64.0, config.getDouble("locations.a1.secondspawn.y"), 0);
		// bob joined without "op", so he lacks the permission.
		assertInOrder(run("join bob", "bob /xs setfirstspawn a2"), "[bob] [X-Sniper] You don't have the permission!");
	}

	@Test
	public void removeArena() {
		run(ARENA);
		assertInOrder(run("op /xs remove a1"), "[op] [X-Sniper] Arena a1 was successfully removed!");
		assertFalse(file("config.yml").contains("locations.a1"));
		assertInOrder(run("op /xs remove x"), "[op] [X-Sniper] Arena x can not be removed!");
	}

	@Test
	public void listArenas() {
		run(ARENA);
		// The second arena only has a lobby spawn, and it is still listed.
		assertInOrder(run("op /xs setlobbyspawn b2", "join bob", "bob /xs list"), "[bob] [X-Sniper] The arenas are", "• a1", "• b2");
	}

	@Test
	public void joinLobby() {
		run(ARENA);
		// Sidebar lines print as score, two spaces, then entry, so "7  Wins:" is the entry "Wins:"
		// with score 7.
		assertInOrder(run("join bob", "bob give DIAMOND", "bob /xs join a1", "bob show"), "[bob] [X-Sniper] You have joined the lobby for Arena a1",
				"bob at 10.0 64.0 10.0 yaw 90.0 pitch 0.0, ADVENTURE, food 20, health 20.0", "bob inventory: WATCH \"START\"\n",
				"bob sidebar: [X-Sniper] - a1", "7  Wins:", "6  0", "4  Defeats:", "3  0", "1  Winrate:", "0  0%");
		assertInOrder(run("bob /xs join x"), "[bob] [X-Sniper] Arena x does not exist");
		// Joining again while already in the lobby is refused.
		assertInOrder(run("bob /xs join a1"), "[bob] [X-Sniper] (ERROR) can not join the lobby!");
		// bob and amy fill a1, so op, the third to join, is refused.
		assertInOrder(run("join amy", "amy /xs join a1", "op /xs join a1"), "[op] [X-Sniper] The arena is full!");
	}

	@Test
	public void joinSigns() {
		run(ARENA);
		// The text after the coordinates is split at "|" into the sign's lines.
		assertInOrder(run("op sign 1 64 1 [X-Sniper]|join|a1"), "sign at 1 64 1: [X-Sniper] | > Join |   | a1\n");
		assertInOrder(run("op sign 2 64 1 [X-Sniper]|join|x"), "sign at 2 64 1:   | Error: | Wrong arena |  \n");
		assertInOrder(run("op sign 3 64 1 [X-Sniper]|join|"), "sign at 3 64 1:   | Error: | Arena null |  \n");
		// Without the permission the sign keeps the text as typed, and clicking it at 140 prints
		// nothing.
		assertInOrder(run("join bob", "bob sign 4 64 1 [X-Sniper]|join|a1"), "[bob] [X-Sniper] You don't have the permission!",
				"sign at 4 64 1: [X-Sniper] | join | a1 | \n");
		assertEquals("", run("bob click 4 64 1"));
		assertInOrder(run("bob click 1 64 1", "bob show"), "[bob] [X-Sniper] You have joined the lobby for Arena a1", "bob at 10.0 64.0 10.0");
	}

	@Test
	public void startDuel() {
		run(ARENA);
		assertInOrder(run("join bob", "join amy", "bob /xs join a1", "bob right"), "[bob] [X-Sniper] Players in the lobby: 1");
		assertInOrder(run("amy /xs join a1", "amy right", "wait 1"), "[bob] [X-Sniper] Game starts in...", "[amy] [X-Sniper] Game starts in...");
		String countdown = run("wait 5");
		// Five seconds only count down, so "Go and fight" must not appear yet.
		assertInOrder(countdown, "[bob] [X-Sniper] 5...", "[amy] [X-Sniper] 5...", "[bob] [X-Sniper] 1...", "[amy] [X-Sniper] 1...");
		assertFalse(countdown.contains("Go and fight"));
		assertInOrder(run("wait 1", "bob show", "amy show"), "[bob] [X-Sniper] Go and fight in Arena a1 !", "[amy] [X-Sniper] Go and fight in Arena a1 !",
				"bob at 20.0 64.0 20.0", "bob inventory: BLAZE_ROD \"Magic Wand\"\n", "bob sidebar: [X-Sniper] - a1", "4  Life of amy:", "3  10",
				"1  Your lifes:", "0  10", "amy at 30.0 64.0 30.0 yaw 180.0", "amy inventory: BLAZE_ROD \"Magic Wand\"\n", "4  Life of bob:", "3  10",
				"1  Your lifes:", "0  10");
		// After amy quits mid-countdown and bob leaves, a newcomer finds a lobby of one, so
		// neither quitting nor leaving keeps a place taken.
		assertInOrder(run("bob /xs leave", "amy /xs leave", "bob /xs join a1", "amy /xs join a1", "amy right", "quit amy", "wait 7", "bob /xs leave",
				"join cat", "cat /xs join a1", "cat right"), "[cat] [X-Sniper] Players in the lobby: 1");
	}

	@Test
	public void duel() {
		run(ARENA);
		run(DUEL);
		// The wand fires from bob's first spawn at 20 64 20.
		assertInOrder(run("bob right"), "sound ENTITY_IRONGOLEM_DEATH at 20.0 64.0 20.0");
		assertInOrder(run("bob hit amy", "bob show", "amy show"), "4  Life of amy:", "3  9 ", "0  10 ", "4  Life of bob:", "3  10 ", "0  9 ");
		// Hits 2 to 9 are eight more, nine in all, leaving amy one life out of 10.
		for (int hit = 2; hit < 10; hit++) {
			assertFalse(run("bob right", "bob hit amy").contains("VICTORY"));
		}
		// The tenth hit takes amy's last life.
		assertInOrder(run("bob right", "bob hit amy", "bob show", "amy show"), "[bob] title VICTORY! / You had 10 lifes left",
				"[amy] title DEFEAT! / Your opponent had 10 lifes left", "[bob] [X-Sniper] VICTORY!", "[amy] [X-Sniper] DEFEAT!",
				"bob sidebar: aaa", "4  The winner is:", "3  bob", "1  The looser is:", "0  amy", "amy sidebar: aaa", "4  The winner is:",
				"3  bob", "1  The looser is:", "0  amy");
		assertInOrder(run("wait 4"), "[bob] [X-Sniper] back in...", "[amy] [X-Sniper] back in...", "[bob] [X-Sniper] 3...", "[amy] [X-Sniper] 1...");
		// Both players are put back where they stood before joining, with their old game mode,
		// inventory and no sidebar.
		assertInOrder(run("wait 1", "bob show", "amy show"), "[bob] [X-Sniper] You left the arena!", "[bob] [X-Sniper] Number of wins: 1",
				"[bob] [X-Sniper] Number of defeats: 0", "[amy] [X-Sniper] You left the arena!", "[amy] [X-Sniper] Number of wins: 0",
				"[amy] [X-Sniper] Number of defeats: 1", "bob at 5.0 70.0 5.0 yaw 0.0 pitch 0.0, SURVIVAL, food 20, health 20.0",
				"bob inventory: DIAMOND\n", "bob sidebar: none", "amy at 7.0 70.0 7.0", "amy inventory: \n", "amy sidebar: none");
	}

	@Test
	public void leave() {
		run(ARENA);
		// Yaw 45 and pitch 10 are restored as well, not just the position.
		assertInOrder(run("join bob", "bob goto 5 70 5 45 10", "bob give DIAMOND", "bob /xs join a1", "bob /xs leave", "bob show"),
				"[bob] [X-Sniper] You left the arena!", "bob at 5.0 70.0 5.0 yaw 45.0 pitch 10.0, SURVIVAL, food 20, health 20.0",
				"bob inventory: DIAMOND\n", "bob sidebar: none");
		assertInOrder(run("bob /xs leave"), "[bob] [X-Sniper] You are not in an arena!");
	}

	@Test
	public void stats() throws Exception {
		// The host is stopped so that the written Stats.yml is what the plug-in reads on the next
		// start.
		host.stop();
		Files.write(Paths.get("plugins/X-Sniper/Stats.yml"), "bob:\n  wins: 3\n  losts: 1\n".getBytes(StandardCharsets.UTF_8));
		start();
		// 3 wins out of 3 + 1 games gives 75.0%.
		assertInOrder(run("join bob", "bob /xs stats"), "[bob] [X-Sniper] Wins: 3", "[bob] [X-Sniper] Defeats: 1", "[bob] [X-Sniper] Winrate: 75.0%");
	}

	@Test
	public void helpAndGuards() {
		assertInOrder(run("join op op", "op /xs"), "[op] X-Sniper - Help", "[op] /xs setlobbyspawn <Arena>", "[op] /xs list");
		// An unknown sub-command shows the help, and a player without the permission does not see
		// the admin commands.
		String help = run("join bob", "bob /xs kick");
		assertInOrder(help, "[bob] /xs join <Arena>", "[bob] /xs leave", "[bob] /xs list");
		assertFalse(help.contains("setlobbyspawn"));
		assertEquals("This is only for players!\n", run("/xs join a1"));
	}

	@Test
	public void keepPlayersAndStats() throws Exception {
		// Quitting stores bob in Stats.yml with 0 defeats and his last location in Memory.yml.
		run("join bob", "bob goto 5 70 5", "bob give DIAMOND", "quit bob");
		assertEquals(0, file("Stats.yml").getInt("bob.losts"));
		assertTrue(file("Memory.yml").contains("bob.lastloc"));
		// The host creates every joining player at 0 64 0, so this position and the diamond come
		// from the plug-in.
		assertInOrder(run("join bob", "bob show"), "bob at 5.0 70.0 5.0 yaw 0.0 pitch 0.0, SURVIVAL, food 20, health 20.0", "bob inventory: DIAMOND\n");
		run("quit bob");
		host.stop();
		// The plug-in restores bob after a restart too, from its files.
		start();
		assertInOrder(run("join bob", "bob show"), "bob at 5.0 70.0 5.0 yaw 0.0 pitch 0.0, SURVIVAL, food 20, health 20.0", "bob inventory: DIAMOND\n");
		run(ARENA);
		run("bob /xs join a1");
		host.stop();
		// Stopping while bob waits in a lobby sends him back to where he was before he joined.
		assertInOrder(run("bob show"), "bob at 5.0 70.0 5.0 yaw 0.0 pitch 0.0, SURVIVAL, food 20, health 20.0", "bob inventory: DIAMOND\n");
		start();
	}

	@Test
	public void quitMidDuel() {
		run(ARENA);
		run(DUEL);
		assertInOrder(run("quit amy", "wait 5", "bob show"), "[bob] [X-Sniper] Your opponent left the game, you win!", "[bob] [X-Sniper] Leave arena in...",
				"[bob] [X-Sniper] 3...", "[bob] [X-Sniper] 1...", "[bob] [X-Sniper] You left the arena!", "[bob] [X-Sniper] Number of wins: 1",
				"bob at 5.0 70.0 5.0", "bob inventory: DIAMOND\n");
		// amy's quit counts as her defeat.
		assertEquals(1, file("Stats.yml").getInt("amy.losts"));
		assertInOrder(run("join amy", "amy show"), "amy at 7.0 70.0 7.0 yaw 0.0 pitch 0.0, SURVIVAL, food 20, health 20.0", "amy inventory: \n");
		run("bob /xs join a1", "amy /xs join a1", "amy right", "wait 7");
		for (int hit = 0; hit < 10; hit++) {
			run("bob right", "bob hit amy");
		}
		// bob quits during the countdown after his win, and amy is still sent out and bob is
		// restored when he returns.
		assertInOrder(run("quit bob", "wait 5", "amy show", "join bob", "bob show"), "[amy] [X-Sniper] You left the arena!",
				"amy at 7.0 70.0 7.0 yaw 0.0 pitch 0.0, SURVIVAL", "bob at 5.0 70.0 5.0 yaw 0.0 pitch 0.0, SURVIVAL", "bob inventory: DIAMOND\n");
	}

	@Test
	public void wandOutsideADuelShootsButHitsNothing() {
		assertInOrder(run("join bob", "join amy", "bob give BLAZE_ROD", "bob right"), "sound ENTITY_IRONGOLEM_DEATH at 0.0 64.0 0.0");
		// The snowball bob threw outside a duel hits amy without any output.
		assertEquals("", run("bob hit amy"));
	}
}
