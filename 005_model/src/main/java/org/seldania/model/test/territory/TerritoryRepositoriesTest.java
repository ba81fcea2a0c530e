/*
 * Persists one entity of each territory subclass, reads each back through its own repository, and
 * checks its kind, its name and its language order. Another test reads the raw town name column
 * with a native query to check its JSON shape. A third sorts unsaved towns with
 * Territory.NAME_ORDER. The saving tests join the transaction, persist, and call the inherited
 * commitAndStart before reading anything.
 */
package org.seldania.model.test.territory;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.seldania.model.entity.District;
import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.Neighborhood;
import org.seldania.model.entity.Province;
import org.seldania.model.entity.Region;
import org.seldania.model.entity.Territory;
import org.seldania.model.entity.Territory.TerritoryType;
import org.seldania.model.entity.Town;
import org.seldania.model.repository.DistrictRepository;
import org.seldania.model.repository.ModelRepository;
import org.seldania.model.repository.NeighborhoodRepository;
import org.seldania.model.repository.ProvinceRepository;
import org.seldania.model.repository.RegionRepository;
import org.seldania.model.repository.TownRepository;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * Tests for the territories and their repositories.
 */
@SpringBootTest
@ContextConfiguration(classes = ModelTestConfig.class)
public class TerritoryRepositoriesTest extends SeldaniaRepositoryTest {

	@Autowired
	private ProvinceRepository provinceRepository;

	@Autowired
	private RegionRepository regionRepository;

	@Autowired
	private TownRepository townRepository;

	@Autowired
	private DistrictRepository districtRepository;

	@Autowired
	private NeighborhoodRepository neighborhoodRepository;

	@Test
	@Transactional
	public void testSaveAndReadEachKind() {
		this.entityManager.joinTransaction();
		// In the order of TerritoryType.values().
		final List<Territory> territories = Arrays.asList(new Province(), new Region(), new Town(), new District(), new Neighborhood());
		territories.forEach(each -> {
			// The Catalan text is the class's simple name, such as "Province", so each saved name
			// differs. Spanish is "Lérida" in every case.
			each.setName(this.createName(each.getClass().getSimpleName(), "Lérida"));
			this.entityManager.persist(each);
		});
		commitAndStart();

		// Index i pairs an entity, its repository and TerritoryType.values()[i]. This list and the
		// entity list must keep the enum's order, or the test compares mismatched kinds.
		final List<ModelRepository<? extends Territory>> repositories = Arrays.asList(this.provinceRepository, this.regionRepository, this.townRepository, this.districtRepository, this.neighborhoodRepository);
		for (int i = 0; i < territories.size(); i++) {
			final Territory read = repositories.get(i).findById(territories.get(i).getId());
			Assertions.assertEquals(TerritoryType.values()[i], read.getTerritoryType());
			Assertions.assertEquals(territories.get(i).getName(), read.getName());
			// The language order comes back too, so the default text stays the same.
			Assertions.assertArrayEquals(new String[] { "ca-ES", "es-ES" }, read.getName().getLanguageCodes());
		}
	}

	@Test
	@Transactional
	public void testNameStoredAsJsonObject() {
		this.entityManager.joinTransaction();
		final Town town = new Town();
		town.setName(this.createName("Lleida", "Lérida"));
		this.entityManager.persist(town);
		commitAndStart();

		// One property per language code, not the {"texts":[...]} of LocalizedAttributeConverter nor a
		// quoted JSON string.
		final Object column = this.entityManager.createNativeQuery("select cast(name as varchar) from town").getSingleResult();
		Assertions.assertEquals("{\"ca-ES\":\"Lleida\",\"es-ES\":\"Lérida\"}", column);
		// getSingleResult above needs exactly one row in town. findAll confirms that the
		// repository sees that same single row.
		Assertions.assertEquals(1, this.townRepository.findAll().size());
	}

	@Test
	public void testNameOrder() {
		// The second texts sort the other way, and a case-sensitive order puts "Gamma" first.
		final List<Territory> territories = Arrays.asList(this.createTown("beta", "b"), this.createTown("Gamma", "a"), this.createTown("alpha", "c"));
		// The expected result shows the sort uses the default (Catalan) text and ignores case.
		// Sorting by the Spanish texts c, b, a would give Gamma, beta, alpha instead.
		territories.sort(Territory.NAME_ORDER);
		Assertions.assertEquals(Arrays.asList("alpha", "beta", "Gamma"), territories.stream().map(each -> each.getName().getDefaultText()).collect(Collectors.toList()));
	}

	private Town createTown(final String catalanText, final String spanishText) {
		final Town town = new Town();
		town.setName(this.createName(catalanText, spanishText));
		return town;
	}

	/**
	 * ca-ES is added first, and the checks on getLanguageCodes and getDefaultText rely on that
	 * insertion order.
	 */
	private LocalizedString createName(final String catalanText, final String spanishText) {
		final LocalizedString name = new LocalizedString();
		name.add("ca-ES", catalanText);
		name.add("es-ES", spanishText);
		return name;
	}
}
