package de.obvimex.startbalancesystem.MySQL;

import de.obvimex.startbalancesystem.StartBalance;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One row per player UUID. A row means the player has been given, or is queued for, the start
 * balance.
 */
public class MySQLManager {

	//Create table
	public void CreateTable() {
		
		// Each method calls CheckConnection first so a dropped connection is reopened, and returns
		// when the database stays unreachable, as Connect then leaves con null.
		StartBalance.mysqlc.CheckConnection();
		PreparedStatement ps = null;
		
		if(!StartBalance.mysqlc.isConnected())
			return;
		
		try {
			
			ps = StartBalance.mysqlc.con.prepareStatement("CREATE TABLE IF NOT EXISTS `startbalance` (`uuid` TEXT, `hasbal` TEXT);");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the query fails or there is no connection, so callers neither queue nor
	 * delete the player.
	 */
	public Boolean UserExists(String uuid) {
		
		StartBalance.mysqlc.CheckConnection();
		PreparedStatement ps = null;
		Boolean result = null;
		
		if(!StartBalance.mysqlc.isConnected())
			return result;
		
		try {
			
			ps = StartBalance.mysqlc.con.prepareStatement("SELECT * FROM startbalance WHERE uuid=?;");
			ps.setString(1, uuid);
			ResultSet rs = ps.executeQuery();
			result = rs.next();
			ps.close();
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			
			return result;
		}
	}
	
	public void InsertUser(String uuid) {
		
		StartBalance.mysqlc.CheckConnection();
		PreparedStatement ps = null;
		
		if(!StartBalance.mysqlc.isConnected())
			return;
		
		try {
			
			ps = StartBalance.mysqlc.con.prepareStatement("INSERT INTO startbalance (uuid, hasbal) VALUES (?,?);");
			ps.setString(1, uuid);
			// The value is always "yes". The presence of the row is what counts.
			ps.setString(2, "yes");
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void DeleteUser(String uuid) {
		
		StartBalance.mysqlc.CheckConnection();
		PreparedStatement ps = null;
		
		if(!StartBalance.mysqlc.isConnected())
			return;
		
		try {
			
			ps = StartBalance.mysqlc.con.prepareStatement("DELETE FROM startbalance WHERE uuid=?;");
			ps.setString(1, uuid);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
