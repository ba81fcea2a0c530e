/*
 * Gives database tests an entity manager, a reset before each test, and helpers for the Spring
 * test-managed transaction. Subclasses call commitAndStart between writing data and reading it
 * back, so the writes are committed and later steps run in a fresh transaction.
 */
package org.seldania.test;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.transaction.TestTransaction;

/**
 * Base class of the tests that use the database. Each test method starts on an empty database whose
 * generated ids start over.
 */
public abstract class SeldaniaRepositoryTest extends SeldaniaTest {

	@PersistenceContext
	protected EntityManager entityManager;

	@Autowired
	private DataSource dataSource;

	@BeforeEach
	public void emptyDatabase() throws SQLException {
		try (Connection connection = this.dataSource.getConnection(); Statement statement = connection.createStatement()) {
			final List<String> tables = new ArrayList<>();
			// Only ordinary tables of the PUBLIC schema are listed; the type filter leaves views
			// out.
			try (PreparedStatement query = connection.prepareStatement("select table_name from information_schema.tables where table_schema = ? and table_type = ?")) {
				query.setString(1, "PUBLIC");
				query.setString(2, "BASE TABLE");
				try (ResultSet resultSet = query.executeQuery()) {
					while (resultSet.next()) {
						tables.add(resultSet.getString(1));
					}
				}
			}
			// With foreign-key checks off, tables can be truncated in any order, even while other
			// tables reference them.
			statement.execute("set referential_integrity false");
			for (final String table : tables) {
				statement.execute("truncate table \"" + table + "\" restart identity");
			}
			statement.execute("set referential_integrity true");
		}
	}

	/**
	 * Commits the test transaction.
	 */
	protected void commit() {
		// flagForCommit replaces the default rollback, so end() commits; no transaction is active
		// again until TestTransaction.start() is called.
		TestTransaction.flagForCommit();
		TestTransaction.end();
	}

	/**
	 * Commits the test transaction and starts a new one.
	 */
	protected void commitAndStart() {
		this.commit();
		TestTransaction.start();
	}
}
