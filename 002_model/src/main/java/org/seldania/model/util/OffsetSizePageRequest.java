package org.seldania.model.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A page given by the offset of its first row and its size, with the orders that sort the rows.
 */
public class OffsetSizePageRequest {

	private final long offset;

	private final int pageSize;

	private final List<PageOrder> pageOrders = new ArrayList<>();

	public OffsetSizePageRequest(final long offset, final int pageSize) {
		this.offset = offset;
		this.pageSize = pageSize;
	}

	/**
	 * Adds an order after those already added, so earlier orders take precedence.
	 */
	public OffsetSizePageRequest addOrder(final String expression, final boolean ascending) {
		this.pageOrders.add(new PageOrder(expression, ascending));
		return this;
	}

	public long getOffset() {
		return this.offset;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public List<PageOrder> getPageOrders() {
		return this.pageOrders;
	}

	/**
	 * One order: the attribute expression and its direction.
	 */
	public static class PageOrder {

		private final String expression;

		private final boolean ascending;

		public PageOrder(final String expression, final boolean ascending) {
			this.expression = expression;
			this.ascending = ascending;
		}

		public String getExpression() {
			return this.expression;
		}

		public boolean isAscending() {
			return this.ascending;
		}
	}
}
