package org.seldania.test.p6spy;

import com.p6spy.engine.common.StatementInformation;
import com.p6spy.engine.event.SimpleJdbcEventListener;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Collects the SQL that p6spy sees executed, so that tests can count the SELECTs on a table.
 */
public class TestJdbcEventsCollector extends SimpleJdbcEventListener {

	/**
	 * The table after the first FROM of a SELECT. Tables joined to it are not taken.
	 */
	private static final Pattern SELECT_FROM = Pattern.compile("^\\s*select\\b.*?\\bfrom\\s+([\\w.\"]+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final List<String> statements = new CopyOnWriteArrayList<>();

	@Override
	public void onAfterAnyExecute(final StatementInformation statementInformation, final long timeElapsedNanos, final SQLException e) {
		statements.add(statementInformation.getSql());
	}

	public static void clear() {
		statements.clear();
	}

	/**
	 * The number of executed SELECTs whose FROM table is the given one.
	 */
	public static long getSelectCount(final String table) {
		return selectTables().stream().filter(table::equalsIgnoreCase).count();
	}

	/**
	 * The number of executed statements and of SELECTs per FROM table.
	 */
	public static String stats() {
		final Map<String, Long> selects = selectTables().stream().collect(Collectors.groupingBy(String::toLowerCase, Collectors.counting()));
		return String.format("statements: %d, selects by table: %s", statements.size(), selects);
	}

	private static List<String> selectTables() {
		return statements.stream().map(SELECT_FROM::matcher).filter(Matcher::find).map(m -> m.group(1).replace("\"", "")).collect(Collectors.toList());
	}
}
