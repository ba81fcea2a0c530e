/*
 * Sets up the model library in Spring: auto-configuration, the JPA entity scan of the model and
 * entity packages, and Spring Data repositories. It also enables Blaze-Persistence entity views
 * and a component scan of the model package that skips classes annotated IgnoreDuringScan. The two
 * beans form a chain: the criteria builder factory is built on the JPA EntityManagerFactory. The
 * entity view manager is then built on that factory and on the EntityViewConfiguration that
 * EnableEntityViews makes available.
 */
package org.seldania.model.config;

import com.blazebit.persistence.Criteria;
import com.blazebit.persistence.CriteriaBuilderFactory;
import com.blazebit.persistence.integration.view.spring.EnableEntityViews;
import com.blazebit.persistence.spi.CriteriaBuilderConfiguration;
import com.blazebit.persistence.view.EntityViewManager;
import com.blazebit.persistence.view.spi.EntityViewConfiguration;

import javax.persistence.EntityManagerFactory;

import org.seldania.model.PackageMarker;
import org.seldania.model.filter.IgnoreDuringScan;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * The library's Spring configuration: Hibernate JPA over the model packages, on the data source that
 * the spring.datasource properties give, with the Spring Data repositories, the repositories and
 * services of the model packages and the Blaze-Persistence factories.
 */
@Configuration
@EnableAutoConfiguration
@EntityScan(basePackageClasses = { PackageMarker.class, org.seldania.model.entity.PackageMarker.class })
@EnableJpaRepositories(basePackageClasses = PackageMarker.class)
@EnableEntityViews(basePackageClasses = { PackageMarker.class, org.seldania.model.view.PackageMarker.class })
@ComponentScan(basePackageClasses = PackageMarker.class, excludeFilters = @ComponentScan.Filter(type = FilterType.ANNOTATION, classes = IgnoreDuringScan.class))
public class ModelConfig {

	@Bean
	public CriteriaBuilderFactory criteriaBuilderFactory(final EntityManagerFactory entityManagerFactory) {
		// Starts from the default Blaze-Persistence configuration with no extra settings and binds
		// it to the EntityManagerFactory that the JPA auto-configuration provides.
		final CriteriaBuilderConfiguration config = Criteria.getDefault();
		return config.createCriteriaBuilderFactory(entityManagerFactory);
	}

	@Bean
	public EntityViewManager entityViewManager(final CriteriaBuilderFactory criteriaBuilderFactory, final EntityViewConfiguration entityViewConfiguration) {
		// Depends on the CriteriaBuilderFactory bean above, so Spring creates that bean first.
		return entityViewConfiguration.createEntityViewManager(criteriaBuilderFactory);
	}
}
