/*
 * Integration tests of ModelRepository on TestSimpleObject, covering paging, sorting, counts,
 * lookup by ids and update. They also cover JpaRepositoryFactory lookup by model class, and a
 * Blaze-Persistence entity view repository declared here on TestAuxiliarObject. Rows are made by
 * the test builders and committed before the repositories query them, and page requests take an
 * offset, a size and orders whose flag is true for ascending.
 */
package org.seldania.model.test.core;

import com.blazebit.persistence.CriteriaBuilder;
import com.blazebit.persistence.PagedList;
import com.blazebit.persistence.view.EntityView;
import com.blazebit.persistence.view.IdMapping;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.entity.Language;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.TestAuxiliarObject;
import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.exception.RepositoryForClassNotDefinedException;
import org.seldania.model.repository.JpaRepositoryFactory;
import org.seldania.model.repository.TestSimpleObjectRepository;
import org.seldania.model.search.DummySearchSpecification;
import org.seldania.model.search.SearchSpecification;
import org.seldania.model.test.TestAuxiliarObjectBuilder;
import org.seldania.model.test.TestSimpleObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.model.util.OffsetSizePageRequest;
import org.seldania.model.view.ModelView;
import org.seldania.model.view.ModelViewRepository;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.stereotype.Repository;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@ContextConfiguration(classes = ModelTestConfig.class)
@Transactional
public class ModelRepositoryTest extends SeldaniaRepositoryTest {

	/**
	 * An entity view, as a caller of the library declares it.
	 */
	@EntityView(TestAuxiliarObject.class)
	public static abstract class TestAuxiliarObjectView extends ModelView {
		@Override
		@IdMapping
		public abstract Long getId();
		/**
		 * Mapped by name to the entity's localized name.
		 */
		public abstract LocalizedString getName();
	}

	@Repository
	public static class TestAuxiliarObjectViewRepository extends ModelViewRepository<TestAuxiliarObjectView, TestAuxiliarObject> {
		/**
		 * The view class is the model class that JpaRepositoryFactory finds this repository by.
		 */
		@Override
		protected Class<TestAuxiliarObjectView> getModelClass() {
			return TestAuxiliarObjectView.class;
		}
		/**
		 * The entity class is the one actually queried; the view is projected from it.
		 */
		@Override
		protected Class<TestAuxiliarObject> getEntityClass() {
			return TestAuxiliarObject.class;
		}
	}

	/**
	 * The objects older than 35.
	 */
	private final SearchSpecification olderThan35 = new SearchSpecification() {
		@Override
		public void apply(final CriteriaBuilder<?> criteriaBuilder) {
			// Strictly greater, so an age of exactly 35 is left out.
			criteriaBuilder.where("age").gt(35);
		}
	};

	@Autowired
	private TestSimpleObjectRepository testSimpleObjectRepository;

	@Autowired
	private TestAuxiliarObjectViewRepository testAuxiliarObjectViewRepository;

	@Autowired
	private JpaRepositoryFactory jpaRepositoryFactory;

	/**
	 * One object per age, built in the given order within one commit. The order of ids follows the
	 * order of the ages.
	 */
	private List<TestSimpleObject> buildAged(final int... ages) {
		this.entityManager.joinTransaction();
		final List<TestSimpleObject> objects = Arrays.stream(ages).mapToObj(age -> new TestSimpleObjectBuilder(this.entityManager).setAge(age).buildOne()).collect(Collectors.toList());
		this.commitAndStart();
		return objects;
	}

	@Test
	public void testPagesSortsAndCounts() {
		this.buildAged(40, 30, 50, 20);

		// Ages 40 and 50 pass the filter; sorted descending they are 50, 40. Offset 1 with size 1
		// takes 40, while the total size still counts both.
		final PagedList<TestSimpleObject> page = this.testSimpleObjectRepository.findAll(this.olderThan35, new OffsetSizePageRequest(1, 1).addOrder("age", false));
		Assertions.assertEquals(2, page.getTotalSize());
		Assertions.assertEquals(Collections.singletonList(40), page.stream().map(TestSimpleObject::getAge).collect(Collectors.toList()));
		// All four rows match; ascending by age, the first page of three is 20, 30, 40.
		final PagedList<TestSimpleObject> sorted = this.testSimpleObjectRepository.findAll(new DummySearchSpecification(), new OffsetSizePageRequest(0, 3).addOrder("age", true));
		Assertions.assertEquals(Arrays.asList(20, 30, 40), sorted.stream().map(TestSimpleObject::getAge).collect(Collectors.toList()));
		Assertions.assertEquals(4, sorted.getTotalSize());
		// Unpaged findAll and countAll agree on the same two rows.
		Assertions.assertEquals(2, this.testSimpleObjectRepository.findAll(this.olderThan35).size());
		Assertions.assertEquals(2L, this.testSimpleObjectRepository.countAll(this.olderThan35));
		Assertions.assertEquals(4L, this.testSimpleObjectRepository.countAllOnEntity(new DummySearchSpecification()));
		// Pages of the default size, 20, in id order: the four objects fill the first one.
		Assertions.assertEquals(Arrays.asList(40, 30, 50, 20), this.testSimpleObjectRepository.findAll(0).stream().map(TestSimpleObject::getAge).collect(Collectors.toList()));
		// Page 1 starts at row 20, past the four rows.
		Assertions.assertTrue(this.testSimpleObjectRepository.findAll(1).isEmpty());
	}

	@Test
	public void testFindByIdsAndUpdate() {
		final List<TestSimpleObject> objects = this.buildAged(10, 20);
		final TestSimpleObject first = objects.get(0);

		Assertions.assertEquals(10, this.testSimpleObjectRepository.findById(first.getId()).getAge());
		Assertions.assertEquals(2, this.testSimpleObjectRepository.findByIds(Arrays.asList(first.getId(), objects.get(1).getId())).size());
		// An empty id list gives an empty result.
		Assertions.assertTrue(this.testSimpleObjectRepository.findByIds(Collections.emptyList()).isEmpty());

		first.setAge(11);
		// Update, commit, then clear, so the read below comes from the database rather than the
		// changed instance.
		this.testSimpleObjectRepository.update(first);
		this.commitAndStart();
		this.entityManager.clear();
		Assertions.assertEquals(11, this.testSimpleObjectRepository.findById(first.getId()).getAge());
	}

	@Test
	public void testRepositoryFactoryFindsRepositoriesByModelClass() throws Exception {
		Assertions.assertSame(this.testSimpleObjectRepository, this.jpaRepositoryFactory.getRepository(TestSimpleObject.class));
		// Lookup by instance resolves to its class, giving the same bean.
		Assertions.assertSame(this.testSimpleObjectRepository, this.jpaRepositoryFactory.getRepository(new TestSimpleObject()));
		// View repositories are keyed by their view class, not the entity class.
		Assertions.assertSame(this.testAuxiliarObjectViewRepository, this.jpaRepositoryFactory.getRepository(TestAuxiliarObjectView.class));
		// Language has no repository in this context; the exception message is just the class
		// name.
		final RepositoryForClassNotDefinedException exception = Assertions.assertThrows(RepositoryForClassNotDefinedException.class, () -> this.jpaRepositoryFactory.getRepository(Language.class));
		Assertions.assertEquals(Language.class.getName(), exception.getMessage());
	}

	@Test
	public void testViewRepositoryProjectsPagesAndCounts() {
		this.entityManager.joinTransaction();
		// Three objects with suffixes 1 to 3; the third has the highest id.
		new TestAuxiliarObjectBuilder(this.entityManager).build(3);
		this.commitAndStart();

		// Descending by id, the first page of two holds the third and then the second object.
		final PagedList<TestAuxiliarObjectView> page = this.testAuxiliarObjectViewRepository.findAll(new DummySearchSpecification(), new OffsetSizePageRequest(0, 2).addOrder("id", false));
		Assertions.assertEquals(3, page.getTotalSize());
		Assertions.assertEquals(Arrays.asList(3L, 2L), page.stream().map(TestAuxiliarObjectView::getId).collect(Collectors.toList()));
		// The builder's localized text for ca-ES: the object name with suffix 3, then "_ca-ES".
		Assertions.assertEquals("TestAuxiliarObject name 3_ca-ES", page.get(0).getName().get("ca-ES"));
		// The view also exposes the version, which is 0 for a row just inserted.
		Assertions.assertEquals(0L, page.get(0).getVersion());
		Assertions.assertEquals(3, this.testAuxiliarObjectViewRepository.findAll(new DummySearchSpecification()).size());
		Assertions.assertEquals(3L, this.testAuxiliarObjectViewRepository.countAll(new DummySearchSpecification()));
		Assertions.assertEquals(3L, this.testAuxiliarObjectViewRepository.countAllOnEntity(new DummySearchSpecification()));
	}
}
