/*
 * Spring Data JPA repository giving standard CRUD and paging for ModelAttributeDef entities keyed
 * by Long.
 */
package org.seldania.model.repository;

import org.seldania.model.ModelAttributeDef;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ModelAttributeDefRepository extends JpaRepository<ModelAttributeDef, Long> {

}
