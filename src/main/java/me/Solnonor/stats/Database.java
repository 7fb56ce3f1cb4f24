package me.Solnonor.stats;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/** Runs SQL on the MySQL database set in config.yml, and creates the stats table if it is missing. */
public final class Database
{
	private final Connection connection;
	private Statement last;

	public Database(String host, int port, String database, String user, String password)
	{
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?autoReconnect=true", user, password);
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot connect to MySQL at " + host + ":" + port, e);
		}
		execute("CREATE TABLE IF NOT EXISTS annihilation (username VARCHAR(16) NOT NULL PRIMARY KEY, kills INT NOT NULL DEFAULT 0, deaths INT NOT NULL DEFAULT 0, wins INT NOT NULL DEFAULT 0, losses INT NOT NULL DEFAULT 0, nexus_damage INT NOT NULL DEFAULT 0)");
	}

	/**
	 * Runs one statement and returns it, so that a query's rows are read through getResultSet().
	 * The statement returned before is closed here. An SQL error is printed, not thrown.
	 */
	public final Statement execute(String sql)
	{
		try {
			if (last != null)
				last.close();
			last = connection.createStatement();
			last.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return last;
	}
}
