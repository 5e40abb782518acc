// Stand-in for Bukkit's InvalidConfigurationException: the file holds no valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
