/*
 * Spring Boot tests for TestAuxiliarObjectRepository in the ModelTestConfig context, with
 * TestAuxiliarObjectBuilder creating rows through the inherited entityManager. Each test joins the
 * entity manager to the test transaction, builds data, commits through inherited helpers and then
 * queries the repository.
 */
package org.seldania.model.test.repository;

import com.blazebit.persistence.PagedList;

import java.util.List;
import java.util.Locale;

import org.seldania.model.entity.TestAuxiliarObject;
import org.seldania.model.repository.TestAuxiliarObjectRepository;
import org.seldania.model.search.DummySearchSpecification;
import org.seldania.model.test.TestAuxiliarObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.model.util.OffsetSizePageRequest;
import org.seldania.test.SeldaniaRepositoryTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests for {@link TestAuxiliarObject}.
 *
 */
@Deprecated
@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = ModelTestConfig.class)
public class TestAuxiliarObjectRepositoryTest extends SeldaniaRepositoryTest {

	@Autowired
	private TestAuxiliarObjectRepository testAuxiliarObjectRepository;

	@Test
	@Transactional
	public void testFindOneLocale() {
		// Joins the entity manager to the active transaction, so that entities created through it
		// are part of what the following commit writes.
		this.entityManager.joinTransaction();
		new TestAuxiliarObjectBuilder(this.entityManager).build(3);

		commitAndStart();

		// Names are matched within one locale: this text is expected to find one row under ca-ES
		// but none under es-ES or under Locale.getDefault().
		List<TestAuxiliarObject> result = this.testAuxiliarObjectRepository.findByName("TestAuxiliarObject name 1_ca-ES", Locale.forLanguageTag("ca-ES"));
		Assertions.assertEquals(1, result.size());

		result = this.testAuxiliarObjectRepository.findByName("TestAuxiliarObject name 1_ca-ES", Locale.forLanguageTag("es-ES"));
		Assertions.assertEquals(0, result.size());

		result = this.testAuxiliarObjectRepository.findByName("TestAuxiliarObject name 1_ca-ES", Locale.getDefault());
		Assertions.assertEquals(0, result.size());
	}

	@Test
	@Transactional
	public void testFindAll_withPageRequestNull() {
		this.entityManager.joinTransaction();
		new TestAuxiliarObjectBuilder(this.entityManager).buildOne();

		commit();

		// The null is cast to OffsetSizePageRequest to pick that findAll overload, and the single
		// stored row must come back with a total size of 1.
		final PagedList<TestAuxiliarObject> result = this.testAuxiliarObjectRepository.findAll(new DummySearchSpecification(), (OffsetSizePageRequest) null);
		Assertions.assertNotNull(result);
		Assertions.assertEquals(1L, result.getTotalSize());
	}
}
