/*
 * Holds one JDBC connection built from the fields that StartBalance fills from the config. A
 * failed Connect leaves con null, and isConnected only checks for null, not whether the link still
 * works. CheckConnection, which MySQLManager calls first, replaces a connection that is invalid or
 * closed.
 */
package de.obvimex.startbalancesystem.MySQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQLClass {
	
	public String host, port, db, user, password;
	public Connection con;
	
	public void Connect(Boolean message) {
		
		if(!isConnected()) {
			
			try {
				con = DriverManager.getConnection(
						String.format("jdbc:mysql://%s:%s/%s", host, port, db),
						user,
						password
						);
				
				if(message)
					System.out.println("[GuthabenSystem] Verbindung zur Datenbank wurde hergestellt.");
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		}
	}
	
	public void Disconnect() {
		
		if(isConnected()) {
			
			try {
				con.close();
				con = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void CheckConnection() {
		
		try {
			
			if(con == null) {
				
				con = null;
				Connect(false);
			} else {
				
				// A timeout of 0 means isValid waits without any time limit.
				if(!con.isValid(0)) {
					
					con = null;
					Connect(false);
				} else {
					
					if(con.isClosed()) {
						
						con = null;
						Connect(false);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isConnected() {
		
		if(con == null)
			return false;
		else
			return true;
	}
}
