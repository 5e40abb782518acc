/*
 * Keeps config.yml and its YAML contents in memory for the other classes. Both fields are set when
 * the object is built, and conffile starts with whatever the file holds then. CreateFile writes
 * defaults only when the file is missing; LoadFile then reads the disk copy into the same object.
 * IO and parse errors are printed and swallowed, so callers keep running with whatever conffile
 * held before.
 */
package de.obvimex.startbalancesystem;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

	/**
	 * The path is relative to the server's working directory, not taken from the plugin's data
	 * folder.
	 */
	public File file = new File("plugins/StartBalanceSystem", "config.yml");
	
	public FileConfiguration conffile = YamlConfiguration.loadConfiguration(file);
	
	public void CreateFile() {
		
		conffile.options().copyDefaults(true);
		
		// An existing file is left untouched, so keys missing from it are never added.
		if(!file.exists()) {
			
			//Creating sections
			conffile.createSection("mysql");
			conffile.createSection("settings");
			conffile.createSection("messages");
			
			//Adding values mysql
			conffile.set("mysql.host", "localhost");
			conffile.set("mysql.port", "3306");
			conffile.set("mysql.database", "mydb");
			conffile.set("mysql.username", "myusername");
			conffile.set("mysql.password", "supersecret");
			
			//Adding values settings
			conffile.set("settings.economycommand", "eco give %player% 100");
			conffile.set("settings.prefix", "&2Startguthaben &8x ");
			
			//Adding values messages
			conffile.set("messages.noperms", "&4Keine Berechtigung.");
			conffile.set("messages.balancegive", "&aDu hast 100 Startguthaben erhalten.");
			conffile.set("messages.dbreset", "&aDer Spieler wurde aus der Datenbank entfernt.");
			conffile.set("messages.notonline", "&cDer Spieler ist nicht online.");
			conffile.set("messages.notindb", "&cDer Spieler ist nicht in der Datenbank.");
			conffile.set("messages.adminusage", "&cNutze: /startguthaben <reset>|reload <Spieler>");
			conffile.set("messages.reload", "&aDie Config wurde neugeladen.");
			
			this.SaveFile();
		}
	}
	
	public void SaveFile() {
		
		try {
			conffile.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void LoadFile() {
		
		try {
			conffile.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
