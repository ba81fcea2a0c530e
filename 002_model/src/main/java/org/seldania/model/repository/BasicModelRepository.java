/*
 * Abstract base for repositories that load model objects through Blaze-Persistence criteria
 * builders. Subclasses supply the model class and the builders. The shared finders (all rows, one
 * page ordered by id, one id, a set of ids) each start from a fresh builder from
 * createCriteriaBuilder() and add only their own restriction. Search, paged search and counting
 * are left to subclasses, and getSchemaTableName prefixes raw table names with the configured
 * default schema.
 */
package org.seldania.model.repository;

import com.blazebit.persistence.CriteriaBuilder;
import com.blazebit.persistence.CriteriaBuilderFactory;
import com.blazebit.persistence.PagedList;
import com.blazebit.persistence.view.EntityViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections4.CollectionUtils;
import org.seldania.model.BasicModel;
import org.seldania.model.search.SearchSpecification;
import org.seldania.model.util.OffsetSizePageRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public abstract class BasicModelRepository<T extends BasicModel<ID_TYPE>, ID_TYPE> {
	@Value("${spring.jpa.properties.hibernate.default_schema:none}")
	private String defaultSchema;
	
	/**
	 * Equal to the fallback of the defaultSchema property, so an unset property means table names
	 * stay unqualified.
	 */
	private static final String NO_SCHEMA = "none";

	/**
	 * Rows in each page of findAll(Integer), whose pages are numbered from 0.
	 */
	@Value("${spring.data.web.pageable.default-page-size:20}")
	private int pageSize;

	@PersistenceContext       
	protected EntityManager entityManager;
			
    @Autowired
	protected EntityViewManager entityViewManager;
	
    @Autowired
	protected CriteriaBuilderFactory criteriaBuilderFactory;

    protected abstract Class<T> getModelClass();

	protected abstract CriteriaBuilder<T> createCriteriaBuilder();
	protected abstract CriteriaBuilder<T> createCriteriaBuilder(String alias);

	public List<T> findAll() {
		CriteriaBuilder<T> cb = createCriteriaBuilder();
		return cb.getResultList();
	}
	
	public Set<T> findAllAsSet() {
		return new HashSet<>(this.findAll());
	}
	
	/**
	 * The page is unboxed, so it must not be null; the first row is page * pageSize, e.g. page 2
	 * with 20 rows per page returns rows 40 to 59 in id order.
	 */
	public List<T> findAll(Integer page) {
		CriteriaBuilder<T> cb = createCriteriaBuilder();
		return cb.orderByAsc("id").setFirstResult(page * this.pageSize).setMaxResults(this.pageSize).getResultList();
	}
	
	public abstract List<T> findAll(SearchSpecification specification);

	public abstract PagedList<T> findAll(SearchSpecification specification, OffsetSizePageRequest pageRequest);
	
	public abstract Long countAll(SearchSpecification specification);

	public abstract Long countAllOnEntity(SearchSpecification specification);

	/**
	 * As with JPA's getSingleResult, a missing row raises an exception instead of returning null.
	 */
	public T findById(Object id) {
		CriteriaBuilder<T> cb = createCriteriaBuilder();
		cb.where("id").eq(id);
		return cb.getSingleResult();
	}
	
	public List<T> findByIds(Collection<ID_TYPE> ids) {
		// Null or empty input returns a new empty list without building a query, so no empty IN
		// clause is produced.
		if (CollectionUtils.isEmpty(ids)) {
			return new ArrayList<T>();
		}
		CriteriaBuilder<T> cb = createCriteriaBuilder();
		cb.where("id").in(ids);
		return cb.getResultList();
	}

	/**
	 * With schema "app", "user" becomes "app.user"; with the default "none" it stays "user".
	 */
	protected String getSchemaTableName(String tableName) {
		return this.defaultSchema.equals(NO_SCHEMA) ? tableName : this.defaultSchema + "." + tableName;
	}
}
