/*
 * Fixes the id type to Long for view repositories over Model entities.
 */
package org.seldania.model.view;

import org.seldania.model.entity.Model;
import org.seldania.model.repository.BasicModelViewRepository;

public abstract class ModelViewRepository<T extends ModelView, E extends Model> extends BasicModelViewRepository<T, E, Long>  {

}
