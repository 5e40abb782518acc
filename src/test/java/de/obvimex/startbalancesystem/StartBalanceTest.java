package de.obvimex.startbalancesystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB of the default config; its table startbalance is dropped first. The plug-in is loaded as the
 * stand-in server loads it and is driven with the lines a user types, with other players in each test.
 */
class StartBalanceTest {

	static final Server server = Bukkit.getServer();
	static final Path config = Path.of("plugins/StartBalanceSystem/config.yml");
	/**
	 * One sink for every printed line: player messages, console messages and the "Console runs:"
	 * echo alike; it is read as UTF-8 to match the PrintStream.
	 */
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Starts with a space because the sender tag, "[name]" or "[Console]", is printed right before
	 * it.
	 */
	static final String usage = " §2Startguthaben §8x §cNutze: /startguthaben <reset>|reload <Spieler>";
	/**
	 * Kept because Run resets the buffer, which would lose enable's messages before a test reads
	 * them.
	 */
	static String enabled;

	@BeforeAll
	static void Enable() throws Exception {

		// Without the file, enable must write the defaults that the first test checks.
		Files.deleteIfExists(config);

		try(Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/mydb", "myusername", "supersecret")) {
			// Dropping the table lets the first test check that enable creates it, and starts
			// every run with no stored players.
			con.createStatement().execute("DROP TABLE IF EXISTS startbalance");
		}

		// Set before Load so that enable's messages reach the buffer.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// Load reads plugin.yml from this class folder and enables the main class it names.
		server.Load(new File("../classes"));
		enabled = out.toString(StandardCharsets.UTF_8);
	}

	static String Run(String... lines) throws Exception {

		// Clearing first makes the result hold only the output of these lines.
		out.reset();

		for(String line : lines)
			server.Handle(line);

		return out.toString(StandardCharsets.UTF_8);
	}

	static String Uuid(String name) {
		// Throws for a name that never joined, because getPlayer then gives null.
		return server.getPlayer(name).getUniqueId().toString();
	}

	@Test
	void EnableWritesDefaultsKeepsAnEditedFileAndConnects() throws Exception {

		String text = Files.readString(config);
		assertTrue(text.contains("economycommand: eco give %player% 100"));
		assertTrue(text.contains("reload: '&aDie Config wurde neugeladen.'"));
		assertEquals("mydb", StartBalance.mysqlc.db);
		assertTrue(enabled.contains("Verbindung zur Datenbank wurde hergestellt."));
		// Throws when enable made no table.
		StartBalance.mysqlc.con.prepareStatement("SELECT * FROM startbalance").executeQuery();

		// The edited value must survive a second CreateFile, so an existing file keeps its
		// contents; the original text is written back afterwards.
		Files.writeString(config, text.replace("eco give", "money add"));
		new FileManager().CreateFile();
		assertTrue(Files.readString(config).contains("money add"));
		Files.writeString(config, text);
	}

	@Test
	void JoinQueuesNewPlayersOnly() throws Exception {

		String name = "Jana";
		Run("join " + name);
		assertTrue(StartBalance.mm.UserExists(Uuid(name)));
		assertTrue(StartBalance.va.becomebal.contains(Uuid(name)));

		Run("join " + name);
		// A second join of the same player must not queue the UUID again.
		assertEquals(1, Collections.frequency(StartBalance.va.becomebal, Uuid(name)));
	}

	@Test
	void SyncGivesTheBalanceOnce() throws Exception {

		String name = "Steve";
		Run("join " + name);
		assertEquals("Console runs: /eco give " + name + " 100\n[" + name + "] §aDu hast 100 Startguthaben erhalten.\n", Run("sync " + name));
		// Empty output shows the player left the queue after the first sync.
		assertEquals("", Run("sync " + name));
	}

	@Test
	void ReloadRereadsTheFile() throws Exception {

		String text = Files.readString(config), op = "Olga";
		Run("join " + op, "op " + op);

		try {
			Files.writeString(config, text.replace("&aDie Config wurde neugeladen.", "Neu geladen."));
			// endsWith, because a console command is first echoed as "Console runs: /...".
			assertTrue(Run("startguthaben reload").endsWith("[Console] §2Startguthaben §8x Neu geladen.\n"));
			Files.writeString(config, text.replace("&2Startguthaben", "Start"));
			// The prefix also comes from the reloaded file, and a player's command has no echo
			// line, so the whole output is compared.
			assertEquals("[" + op + "] Start §8x §aDie Config wurde neugeladen.\n", Run("as " + op + " startguthaben reload"));
		} finally {
			// Restoring in finally keeps the default messages for later tests even when an
			// assertion fails.
			Files.writeString(config, text);
			Run("startguthaben reload");
		}
	}

	@Test
	void ResetDeletesTheRowOfAnOnlinePlayer() throws Exception {

		String name = "Alex", op = "Max";
		Run("join " + name, "sync " + name, "join " + op, "op " + op);

		assertTrue(Run("as " + op + " startguthaben reset " + name).endsWith("§aDer Spieler wurde aus der Datenbank entfernt.\n"));
		assertFalse(StartBalance.mm.UserExists(Uuid(name)));
		// The row is already gone, so a second reset finds nothing.
		assertTrue(Run("startguthaben reset " + name).endsWith("[Console] §2Startguthaben §8x §cDer Spieler ist nicht in der Datenbank.\n"));
		// Nobody never joined, so the online check answers before any database lookup.
		assertTrue(Run("startguthaben reset Nobody").endsWith("§cDer Spieler ist nicht online.\n"));
		assertTrue(Run("as " + op + " startguthaben reset Nobody").endsWith("§cDer Spieler ist nicht online.\n"));

		Run("join " + name);
		// After a reset, joining again queues the player anew and the balance is given again.
		assertTrue(Run("sync " + name).contains("eco give " + name + " 100"));

		// With the database unreachable, nothing is queued and a reset deletes nothing.
		StartBalance.mysqlc.Disconnect();
		StartBalance.mysqlc.port = "1";

		try {
			Run("join Ute");
			assertFalse(StartBalance.va.becomebal.contains(Uuid("Ute")));
			assertTrue(Run("startguthaben reset " + name).endsWith("§cDer Spieler ist nicht in der Datenbank.\n"));
		} finally {
			// Restoring the port and connecting again lets later tests reach the database.
			StartBalance.mysqlc.port = "3306";
			StartBalance.mysqlc.Connect(false);
		}
	}

	@Test
	void RefusesWithoutPermissionWrongArgumentsAndOtherSenders() throws Exception {

		String name = "Tom", op = "Ina";
		Run("join " + name, "join " + op, "op " + op);

		assertEquals("[" + name + "] §2Startguthaben §8x §4Keine Berechtigung.\n", Run("as " + name + " startguthaben reload"));

		// No arguments, an unknown subcommand, a player after list and an extra word all give the
		// usage, to an op and to the console alike.
		for(String args : new String[] { "", " list", " list " + name, " reset " + name + " x" }) {
			assertEquals("[" + op + "]" + usage + "\n", Run("as " + op + " startguthaben" + args));
			assertTrue(Run("startguthaben" + args).endsWith("[Console]" + usage + "\n"));
		}

		List<String> sent = new ArrayList<>();
		// The method reference is a sender that is neither a player nor the console; its messages
		// collect in sent.
		Bukkit.dispatchCommand(sent::add, "startguthaben reload");
		assertEquals(List.of("Startguthaben x Du bist kein Spieler."), sent);
	}
}
