package org.seldania.model.repository;

import com.blazebit.persistence.CriteriaBuilder;
import com.blazebit.persistence.PagedList;

import java.util.List;
import java.util.Optional;

import org.seldania.model.entity.Model;
import org.seldania.model.search.SearchSpecification;
import org.seldania.model.util.OffsetSizePageRequest;

/**
 * Repository of a {@link Model} entity, whose queries start from the entity itself.
 */
public abstract class ModelRepository<T extends Model> extends BasicModelRepository<T, Long> {

	@Override
	protected CriteriaBuilder<T> createCriteriaBuilder() {
		return this.criteriaBuilderFactory.create(this.entityManager, this.getModelClass());
	}

	@Override
	protected CriteriaBuilder<T> createCriteriaBuilder(final String alias) {
		return this.criteriaBuilderFactory.create(this.entityManager, this.getModelClass(), alias);
	}

	@Override
	public List<T> findAll(final SearchSpecification specification) {
		final CriteriaBuilder<T> cb = this.createCriteriaBuilder();
		specification.apply(cb);
		return cb.getResultList();
	}

	/**
	 * Sorts by the request's orders, then by id so that pages do not overlap. A null request gives
	 * every match in one page.
	 */
	@Override
	public PagedList<T> findAll(final SearchSpecification specification, final OffsetSizePageRequest pageRequest) {
		final CriteriaBuilder<T> cb = this.createCriteriaBuilder();
		specification.apply(cb);
		if (pageRequest != null) {
			pageRequest.getPageOrders().forEach(each -> {
				if (each.isAscending()) {
					cb.orderByAsc(each.getExpression());
				} else {
					cb.orderByDesc(each.getExpression());
				}
			});
		}
		cb.orderByAsc("id");
		final int offset = Optional.ofNullable(pageRequest).map(o -> (int) o.getOffset()).orElse(0);
		final int pageSize = Optional.ofNullable(pageRequest).map(o -> o.getPageSize()).orElse(Integer.MAX_VALUE);
		return cb.page(offset, pageSize).getResultList();
	}

	@Override
	public Long countAll(final SearchSpecification specification) {
		final CriteriaBuilder<T> cb = this.createCriteriaBuilder();
		specification.apply(cb);
		return cb.getCountQuery().getSingleResult();
	}

	/**
	 * The queries of this repository run on the entity itself, so this is countAll.
	 */
	@Override
	public Long countAllOnEntity(final SearchSpecification specification) {
		return this.countAll(specification);
	}

	/**
	 * Stores the changes of a detached or managed entity and gives the managed one.
	 */
	public T update(final T model) {
		return this.entityManager.merge(model);
	}
}
