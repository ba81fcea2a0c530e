/*
 * JPA entity listener that logs each post-persist, post-update and post-remove event for a Model
 * and forwards it to every registered ModelEntityListenerHelper in list order. Helpers arrive
 * through Spring autowiring or addListenerHelper. afterPropertiesSet must run before any callback
 * or addListenerHelper, because both dereference the list, which stays null when no helper beans
 * exist.
 */
package org.seldania.model.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class ModelEntityListener implements InitializingBean {

	private final static Logger logger = LoggerFactory.getLogger(ModelEntityListener.class);

	/**
	 * With required = false, the field is left null when no ModelEntityListenerHelper beans exist.
	 */
	@Autowired(required = false)
	private List<ModelEntityListenerHelper> listenerHelpers;

	private ApplicationContext applicationContext;

	public ModelEntityListener() {
		logger.debug("CONSTRUCTOR of ModelEntityListener");
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if (this.listenerHelpers == null) {
			this.listenerHelpers = new ArrayList<>();
		}
	}

	public ApplicationContext getApplicationContext() {
		return this.applicationContext;
	}

	/**
	 * Appends after any autowired helpers, and throws NullPointerException if the list was never
	 * initialized.
	 */
	public void addListenerHelper(ModelEntityListenerHelper listenerHelper) {
		this.listenerHelpers.add(listenerHelper);
	}

	@Autowired
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@PostPersist
	public void onPostPersist(final Model m) {
		logger.debug("ON POST PERSIST: {}", getModelReference(m));
		// A helper that throws stops the remaining helpers and propagates out of the JPA callback.
		this.listenerHelpers.forEach(o -> o.onPostPersist(m));
	}

	@PostUpdate
	public void onPostUpdate(final Model m) {
		logger.debug("ON POST UPDATE: {}", getModelReference(m));
		this.listenerHelpers.forEach(o -> o.onPostUpdate(m));
	}

	@PostRemove
	public void onPostRemove(final Model m) {
		logger.debug("ON POST REMOVE: {}", getModelReference(m));
		this.listenerHelpers.forEach(o -> o.onPostRemove(m));
	}

	private String getModelReference(final Model m) {
		// Produces class#id#version, for example org.seldania.model.entity.Acl#42#3. A null id or
		// version prints as "null".
		return String.format("%s#%s#%s", m.getClass().getName(), m.getId(), m.getVersion());
	}

}
