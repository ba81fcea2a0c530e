/*
 * Repository base where the model type is an entity view projected from an entity class. Each
 * query starts as a criteria builder over the entity, and search specifications and orderings are
 * applied to it. The entity view setting is applied last, which turns it into a builder or
 * paginated builder of views. The inherited finders also go through createCriteriaBuilder, so they
 * return views too. countAll counts through the view builder, while countAllOnEntity counts the
 * filtered entity query directly.
 */
package org.seldania.model.repository;

import com.blazebit.persistence.CriteriaBuilder;
import com.blazebit.persistence.PagedList;
import com.blazebit.persistence.PaginatedCriteriaBuilder;
import com.blazebit.persistence.view.EntityViewManager;
import com.blazebit.persistence.view.EntityViewSetting;
import com.blazebit.persistence.view.Sorter;
import com.blazebit.persistence.view.Sorters;

import java.util.List;
import java.util.Optional;

import org.seldania.model.entity.BasicModelEntity;
import org.seldania.model.search.SearchSpecification;
import org.seldania.model.util.OffsetSizePageRequest;
import org.seldania.model.view.BasicModelView;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BasicModelViewRepository<T extends BasicModelView<ID_TYPE>, E extends BasicModelEntity<ID_TYPE>, ID_TYPE> extends BasicModelRepository<T, ID_TYPE> {
    /**
     * Declares its own field, which hides the parent's same-named one; the code in this class uses
     * this field.
     */
    @Autowired
	protected EntityViewManager entityViewManager;

    protected abstract Class<E> getEntityClass();

    protected CriteriaBuilder<E> createEntityCriteriaBuilder() {
		return this.criteriaBuilderFactory.create(this.entityManager, this.getEntityClass());
    }

	@Override
	protected CriteriaBuilder<T> createCriteriaBuilder() {
		CriteriaBuilder<E> cb = this.createEntityCriteriaBuilder();
		return this.createCriteriaBuilder(cb);
	}
	
	@Override
	protected CriteriaBuilder<T> createCriteriaBuilder(String alias) {
		CriteriaBuilder<E> cb = this.criteriaBuilderFactory.create(this.entityManager, this.getEntityClass(), alias);
		return this.createCriteriaBuilder(cb);
	}

    /**
     * Restrictions and orderings already added to cb carry into the returned view builder, so
     * callers apply the specification before this call.
     */
    protected CriteriaBuilder<T> createCriteriaBuilder(CriteriaBuilder<E> cb) {
        EntityViewSetting<T, CriteriaBuilder<T>> setting = EntityViewSetting.create(this.getModelClass());
        return this.entityViewManager.applySetting(setting, cb);
    }

	protected PaginatedCriteriaBuilder<T> createPaginatedCriteriaBuilder(CriteriaBuilder<E> cb, OffsetSizePageRequest pageRequest) {
		// A null request gives offset 0 and Integer.MAX_VALUE rows, so everything comes back as
		// one page; e.g. offset 40 and size 20 gives rows 40 to 59.
		int offset = Optional.ofNullable(pageRequest).map(o -> (int) o.getOffset()).orElse(0);
		int pageSize = Optional.ofNullable(pageRequest).map(o -> o.getPageSize()).orElse(Integer.MAX_VALUE);

        EntityViewSetting<T, PaginatedCriteriaBuilder<T>> setting = EntityViewSetting.create(this.getModelClass(), offset, pageSize);
        if (pageRequest != null) {
	        // Each page order becomes an attribute sorter on the view, ascending or descending as
	        // requested.
	        pageRequest.getPageOrders().forEach(each -> {
	        	Sorter sorter = each.isAscending() ? Sorters.ascending() : Sorters.descending();
				setting.addAttributeSorter(each.getExpression(), sorter);
	        });
        }

        return this.entityViewManager.applySetting(setting, cb);
    }

	@Override
	public List<T> findAll(SearchSpecification specification) {
		CriteriaBuilder<E> cb = this.createEntityCriteriaBuilder();
		specification.apply(cb);

		CriteriaBuilder<T> cbv = this.createCriteriaBuilder(cb);

		return cbv.getResultList();
	}

	@Override
	public PagedList<T> findAll(SearchSpecification specification, OffsetSizePageRequest pageRequest) {
		// Orderings are applied to the entity builder here and again as view sorters in
		// createPaginatedCriteriaBuilder.
		CriteriaBuilder<E> cb = this.createFindAllEntityCriteriaBuilder(specification, pageRequest);

		PaginatedCriteriaBuilder<T> cbv = this.createPaginatedCriteriaBuilder(cb, pageRequest);

		return cbv.getResultList();
	}

	@Override
	public Long countAll(SearchSpecification specification) {
		CriteriaBuilder<E> cb = this.createEntityCriteriaBuilder();
		specification.apply(cb);

		CriteriaBuilder<T> cbv = this.createCriteriaBuilder(cb);

		// Counts the rows of the view query, after the specification's restrictions.
		return cbv.getCountQuery().getSingleResult();
	}

	@Override
	public Long countAllOnEntity(SearchSpecification specification) {
		CriteriaBuilder<E> cb = this.createEntityCriteriaBuilder();
		specification.apply(cb);

		// No view setting is applied, so the count comes from the filtered entity query alone.
		return cb.getCountQuery().getSingleResult();
	}

	/**
	 * The specification is applied first and the orderings after it, in request order; a null
	 * request leaves the query unordered.
	 */
	private CriteriaBuilder<E> createFindAllEntityCriteriaBuilder(SearchSpecification specification, OffsetSizePageRequest pageRequest) {
		CriteriaBuilder<E> cb = this.createEntityCriteriaBuilder();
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
		return cb;
	}
}
