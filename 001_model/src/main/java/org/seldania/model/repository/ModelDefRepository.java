/*
 * Spring Data JPA repository for ModelDef keyed by Long, adding a className lookup derived from
 * the method name.
 */
package org.seldania.model.repository;

import org.seldania.model.ModelDef;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ModelDefRepository extends JpaRepository<ModelDef, Long> {

	public ModelDef findByClassName(final String className);
}
