/*
 * Spring service that maps each model class to its repository bean and creates JDBC blobs. At
 * startup afterPropertiesSet scans the beans annotated @Repository, keeps those that are
 * BasicModelRepository instances, and indexes them by getModelClass(). Both getRepository methods
 * then look the repository up by exact class. createBlob takes a connection through
 * DataSourceUtils, so it uses the current transaction's connection when there is one.
 */
package org.seldania.model.repository;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.seldania.model.BasicModel;
import org.seldania.model.exception.RepositoryForClassNotDefinedException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

@Service
public class JpaRepositoryFactory implements InitializingBean {
	@Autowired
	private DataSource dataSource;
	
	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * Filled once during init; if two repositories report the same model class, the one put later
	 * replaces the earlier.
	 */
	private Map<Class<?>, BasicModelRepository<?, ?>> repositories;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		this.init();
	}
	
	protected void init() {
		
		this.repositories = new HashMap<Class<?>, BasicModelRepository<?, ?>>();
		
		Map<String, Object> repositoryBeans = this.applicationContext.getBeansWithAnnotation(Repository.class);
		
		repositoryBeans.forEach((eachKey, eachValue) -> {
			if (eachValue instanceof BasicModelRepository<?, ?>) {
				final BasicModelRepository<?, ?> basicModelRepository = (BasicModelRepository<?, ?>) eachValue;
				// getModelClass is protected but reachable because this class shares the
				// repository package.
				this.repositories.put(basicModelRepository.getModelClass(), basicModelRepository);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public <T extends BasicModel<?>> BasicModelRepository<T, ?> getRepository(T object) throws RepositoryForClassNotDefinedException {
		// Uses the object's runtime class, so a subclass instance only matches if its own class
		// has an entry.
		return (BasicModelRepository<T, ?>) this.getRepository(object.getClass());
	}

	@SuppressWarnings("unchecked")
	public <T extends BasicModel<?>> BasicModelRepository<T, ?> getRepository(Class<T> clazz) throws RepositoryForClassNotDefinedException {
		BasicModelRepository<?, ?> repository = this.repositories.get(clazz);
		// Lookup is by exact class, so a class with no registered repository ends here with its
		// name in the exception.
		if (repository == null) {
			throw new RepositoryForClassNotDefinedException(clazz.getName());
		}
		return (BasicModelRepository<T, ?>) repository;
	}
	
	/**
	 * Creates the blob on the connection of the current transaction, if there is one. A connection
	 * taken for this call alone is released again.
	 */
	public Blob createBlob() throws SQLException {
		Connection connection = DataSourceUtils.getConnection(this.dataSource);
		try {
			return connection.createBlob();
		} finally {
			DataSourceUtils.releaseConnection(connection, this.dataSource);
		}
	}

	public Blob createBlob(byte[] contents) throws SQLException {
		Blob blob = this.createBlob();
		// Blob positions start at 1, so the contents are written from the first byte.
		blob.setBytes(1L, contents);
		return blob;
	}
}
