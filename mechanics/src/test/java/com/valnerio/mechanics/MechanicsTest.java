/*
 * Drives the plugin end to end by loading it into a fresh Server, playing console lines through
 * Server.command, and asserting on what gets printed. Each test builds that Server on a new
 * temporary plugins folder and loads the plugin from the compiled classes folder. The world, the
 * player and the plugin report everything by printing, so System.out is swapped for an in-memory
 * buffer before each test and restored after it. start and run both reset the buffer first, so
 * each returns only the output of its own step. The player starts at 0.5 64 0.5 in survival mode,
 * so the block under him is 0 63 0.
 */
package com.valnerio.mechanics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each feature through the plugin as the stand-in server loads it and plays console lines. */
public class MechanicsTest {
	/**
	 * The config keys under the mechanics section, one per feature, which the first test expects
	 * to find written as true.
	 */
	private static final String[] KEYS = { "glass-breaking", "torch-burnout", "burning-player",
			"player-slowness-fall", "realistic-shearing", "shiftclick-fireballs" };

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Captured when the test instance is built, before captureConsole runs, so restoreConsole can
	 * put the real stream back for later tests and the runner.
	 */
	private final PrintStream console = System.out;
	private Server server;

	@Before
	public void captureConsole() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/**
	 * Each call builds a new Server, which also repoints Bukkit.server, and loads the plugin
	 * again, so a second start in one test reads the config file the first start left behind.
	 */
	private String start() throws IOException {
		out.reset();
		server = new Server(plugins.getRoot());
		server.loadPlugin(new File("target/classes"));
		return out.toString();
	}

	private File configFile() {
		return new File(plugins.getRoot(), "Mechanics/config.yml");
	}

	/**
	 * Plays the lines in order and returns their joint output; an unknown command or bad argument
	 * throws straight out of the test, since only Server.main catches those.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.command(line);
		}
		return out.toString();
	}

	/** A 3x3 glass floor under the player, who stands on its middle. */
	private void standOnGlass() {
		for (int x = -1; x < 2; x++) {
			for (int z = -1; z < 2; z++) {
				run("block " + x + " 63 " + z + " GLASS");
			}
		}
		// Puts the player over 0 63 0, the middle of the floor; with zero fire ticks this move
		// schedules nothing.
		run("move 0.5 64 0.5");
	}

	@Test
	public void firstStartWritesEveryKeyTrueUnderTheHeader() throws IOException {
		assertTrue(start().contains("[Mechanics] Mechanics has setup and loaded config values."));
		FileConfiguration config = new FileConfiguration(configFile());
		assertEquals("Mechanics v1.0 Configuration File\nBe sure to /reload your server after changing any settings.",
				config.header());
		for (String key : KEYS) {
			assertEquals(key, true, config.get("mechanics." + key));
		}
		// An unchanged header and existing keys cause no save.
		assertTrue(configFile().setLastModified(1000));
		start();
		assertEquals(1000, configFile().lastModified());
	}

	@Test
	public void keySetToFalseKeepsItsFeatureOff() throws IOException {
		configFile().getParentFile().mkdirs();
		// Only glass-breaking is written, as false; the last assertion checks that start keeps
		// that false rather than replacing it.
		Files.writeString(configFile().toPath(), "mechanics:\n  glass-breaking: false\n");
		start();
		standOnGlass();
		String fall = run("damage FALL");
		assertFalse(fall, fall.contains("GLASS"));
		assertEquals(false, new FileConfiguration(configFile()).get("mechanics.glass-breaking"));
	}

	@Test
	public void fallShattersTheGlassBelow() throws IOException {
		start();
		standOnGlass();
		// This glass lies outside the 3x3 area around 0 63 0 and must stay untouched, as the last
		// assertion checks.
		run("block 2 63 0 GLASS");
		String fall = run("damage FALL");
		// The sound comes before any block change and is played at the player's own location.
		assertTrue(fall.startsWith("sound GLASS at 0.5 64.0 0.5\n"));
		for (int x = -1; x < 2; x++) {
			for (int z = -1; z < 2; z++) {
				// Each shattered block prints its clearing to AIR directly followed by its falling
				// block at whole coordinates, e.g. -1 63 1 gives "block -1 63 1 AIR" then "falling
				// block GLASS at -1.0 63.0 1.0".
				assertTrue(fall.contains("block " + x + " 63 " + z + " AIR\nfalling block GLASS at " + x + ".0 63.0 " + z + ".0\n"));
			}
		}
		assertFalse(fall.contains("block 2 63 0"));
	}

	@Test
	public void onlyAFallOntoGlassRightBelowShatters() throws IOException {
		start();
		standOnGlass();
		// FIRE damage prints nothing, since neither glass breaking nor fall slowness reacts to it.
		assertEquals("", run("damage FIRE"));
		// Eight glass blocks remain around the stone centre, yet none breaks, because only the
		// block straight below is checked.
		run("block 0 63 0 STONE");
		assertFalse(run("damage FALL").contains("GLASS"));
	}

	@Test
	public void placedTorchBurnsOutAfter24000Ticks() throws IOException {
		start();
		run("place 3 64 3 TORCH");
		// One tick early nothing happens; the burnout is due at exactly tick 24000.
		assertEquals("", run("wait 23999"));
		assertEquals("sound FIZZ at 3.0 64.0 3.0\ndropped STICK amount 1 durability 0 at 3.0 64.0 3.0\nblock 3 64 3 AIR\n",
				run("wait 1"));
	}

	@Test
	public void replacedTorchAndOtherBlocksAreLeftAlone() throws IOException {
		start();
		// The torch is replaced by stone before its task runs, so the task finds no torch, and
		// placed glass schedules nothing.
		run("place 3 64 3 TORCH", "block 3 64 3 STONE", "place 4 64 4 GLASS");
		assertEquals("", run("wait 24000"));
	}

	@Test
	public void burningPlayerLeavesFireWhereHeStood() throws IOException {
		start();
		// Nothing in the test server lowers fire ticks, so they stay at 100 for every move below.
		run("burn 100");
		for (int x = 1; x <= 100; x++) {
			// Each move has a one-in-five chance to schedule fire, but the fire waits 7 ticks, so
			// nothing prints yet.
			assertEquals("", run("move " + x + ".5 64 0.5"));
		}
		assertEquals("", run("wait 6"));
		String fires = run("wait 1");
		// The move event fires before the player moves, so fires land on x 0 to 99, the spots left
		// behind; a run with no fire at all has a chance of 0.8^100.
		assertTrue(fires.matches("(block ([0-9]|[1-9][0-9]) 64 0 FIRE\n)+"));
	}

	@Test
	public void playerWithFireTicksAtOneLeavesNoFire() throws IOException {
		start();
		// Fire ticks of 1 fail the strictly-greater-than-1 check, so no move schedules fire.
		run("burn 1");
		for (int x = 1; x <= 100; x++) {
			run("move " + x + ".5 64 0.5");
		}
		assertEquals("", run("wait 7"));
	}

	@Test
	public void fallSlowsThePlayer() throws IOException {
		start();
		assertEquals("potion effect SLOW 40 ticks amplifier 3\npotion effect JUMP 40 ticks amplifier -20\n",
				run("damage FALL"));
	}

	@Test
	public void creativePlayerAndOtherDamageGetNoSlowness() throws IOException {
		start();
		assertEquals("", run("damage ENTITY_ATTACK"));
		run("mode CREATIVE");
		assertEquals("", run("damage FALL"));
	}

	@Test
	public void thirdShearOfEachSheepGivesWool() throws IOException {
		start();
		run("hold SHEARS 1");
		// A mooshroom is not a sheep, so the plugin leaves the shear uncancelled and the server
		// reports it.
		assertEquals("MOOSHROOM sheared\n", run("shear MOOSHROOM"));
		// The server keeps one Sheep per colour, so white's count stays apart from red's.
		assertEquals("effect SMOKE at 1.5 64.0 0.5\n", run("shear WHITE"));
		assertEquals("effect SMOKE at 1.5 64.0 0.5\n", run("shear RED"));
		assertEquals("effect SMOKE at 1.5 64.0 0.5\n", run("shear RED"));
		String third = run("shear RED");
		// Zero to three wool drops follow, each with durability 14, the wool data of RED.
		assertTrue(third, third.matches("effect SMOKE at 1.5 64.0 0.5\nsheep RED sheared true\n"
				+ "(dropped WOOL amount 1 durability 14 at 1.5 64.0 0.5\n){0,3}"));
		// Four cancelled sheep shears at 2 each take durability from 0 to 8; the mooshroom cost
		// nothing.
		assertEquals("SHEARS amount 1 durability 8\n", run("hand"));
		// Red's count was removed at three, so this shear starts over at one and only smokes.
		assertEquals("effect SMOKE at 1.5 64.0 0.5\n", run("shear RED"));
	}

	@Test
	public void sneakingRightClickLaunchesFireballs() throws IOException {
		start();
		run("hold FIREBALL 2", "sneak true");
		assertEquals("launched LargeFireball at 0.5 64.0 0.5\n", run("click RIGHT_CLICK_AIR"));
		assertEquals("FIREBALL amount 1 durability 0\n", run("hand"));
		assertEquals("launched LargeFireball at 0.5 64.0 0.5\n", run("click RIGHT_CLICK_BLOCK"));
		// The last fireball is removed rather than set to zero, leaving an empty hand printed as
		// AIR amount 0.
		assertEquals("AIR amount 0 durability 0\n", run("hand"));
	}

	@Test
	public void fireballNeedsSneakingRightClickFireballAndAir() throws IOException {
		start();
		run("hold FIREBALL 2");
		// Each click in turn misses one condition: not sneaking, a left click, standing in stone,
		// then holding a stick.
		assertEquals("", run("click RIGHT_CLICK_AIR"));
		run("sneak true");
		assertEquals("", run("click LEFT_CLICK_AIR"));
		run("block 0 64 0 STONE");
		assertEquals("", run("click RIGHT_CLICK_AIR"));
		run("block 0 64 0 AIR", "hold STICK 2");
		assertEquals("", run("click RIGHT_CLICK_AIR"));
		// Creative mode launches the single fireball and leaves it in hand.
		run("hold FIREBALL 1", "mode CREATIVE");
		assertEquals("launched LargeFireball at 0.5 64.0 0.5\n", run("click RIGHT_CLICK_AIR"));
		assertEquals("FIREBALL amount 1 durability 0\n", run("hand"));
	}
}
