/*
 * Plugin entry point. It creates the shared helpers as static fields that every other class
 * reaches through StartBalance, and registers the listeners and command. It then builds the config
 * and copies its values, opens the database connection and creates the table. The order is
 * required: credentials must be read before Connect, and the config must be loaded before any
 * values are copied.
 */
package de.obvimex.startbalancesystem;

import de.obvimex.startbalancesystem.Commands.StartguthabenCommand;
import de.obvimex.startbalancesystem.Listener.JoinListener;
import de.obvimex.startbalancesystem.Listener.SyncCompleteListener;
import de.obvimex.startbalancesystem.MySQL.MySQLClass;
import de.obvimex.startbalancesystem.MySQL.MySQLManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StartBalance extends JavaPlugin {
	
	//Variables
	public static Variables va;
	public static MySQLClass mysqlc;
	public static FileManager fm;
	public static MySQLManager mm;
	
	//Plugin
	public static StartBalance plugin;
	
	@Override
	public void onEnable() {
		
		PluginManager pm = Bukkit.getPluginManager();
		
		//Plugin
		plugin = this;
		//Variables
		va = new Variables();
		mysqlc = new MySQLClass();
		fm = new FileManager();
		mm = new MySQLManager();
		
		//Listener
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new SyncCompleteListener(), this);
		
		//Commands
		getCommand("startguthaben").setExecutor(new StartguthabenCommand());
		
		// CreateFile writes defaults only for a missing file, and LoadFile then fills conffile
		// from the disk copy.
		fm.CreateFile();
		fm.LoadFile();
		
		//Load mysql credentials
		LoadMySQLCredentials();
		LoadConfigValues();
		
		//Connect to mysql
		mysqlc.Connect(true);
		// If Connect failed, CreateTable tries once more through CheckConnection and returns
		// without a table if that also fails.
		mm.CreateTable();
	}
	
	@Override
	public void onDisable() {
		
		//Disconnect from mysql
		mysqlc.Disconnect();
	}
	
	/**
	 * Called only from onEnable, so credential changes need a plugin restart.
	 */
	private void LoadMySQLCredentials() {
		
		mysqlc.host = fm.conffile.getString("mysql.host");
		mysqlc.port = fm.conffile.getString("mysql.port");
		mysqlc.db = fm.conffile.getString("mysql.database");
		mysqlc.user = fm.conffile.getString("mysql.username");
		mysqlc.password = fm.conffile.getString("mysql.password");
	}
	
	public void LoadConfigValues() {
		
		va.ecocmd = fm.conffile.getString("settings.economycommand");
		// The prefix is coloured once here, e.g. "&2Startguthaben &8x " becomes "§2Startguthaben
		// §8x "; the other messages are converted where they are sent.
		va.prefix = fm.conffile.getString("settings.prefix").replace("&", "§");
		va.nopermsmsg = fm.conffile.getString("messages.noperms");
		va.balancegivemsg = fm.conffile.getString("messages.balancegive");
		va.dbresetmsg = fm.conffile.getString("messages.dbreset");
		va.notonlinemsg = fm.conffile.getString("messages.notonline");
		va.notindbmsg = fm.conffile.getString("messages.notindb");
		va.adminusagemsg = fm.conffile.getString("messages.adminusage");
		va.reloadmsg = fm.conffile.getString("messages.reload");
	}

}
