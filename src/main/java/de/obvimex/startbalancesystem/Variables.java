/*
 * Shared holder for config strings and becomebal, the player UUIDs queued on join until the sync
 * event pays them.
 */
package de.obvimex.startbalancesystem;

import java.util.ArrayList;

public class Variables {

	//ArrayList
	public ArrayList<String> becomebal = new ArrayList<>();
	
	//Values
	public String ecocmd;
	public String prefix;
	public String nopermsmsg;
	public String balancegivemsg;
	public String dbresetmsg;
	public String notonlinemsg;
	public String notindbmsg;
	public String adminusagemsg;
	public String reloadmsg;
}
