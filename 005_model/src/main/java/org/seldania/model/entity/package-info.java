/**
 * Registers the json type that territory names are stored with. A type definition gives each
 * attribute its own JsonType, which learns the attribute's class from it.
 */
@TypeDef(name = "json", typeClass = JsonType.class)
package org.seldania.model.entity;

import org.hibernate.annotations.TypeDef;

import com.vladmihalcea.hibernate.type.json.JsonType;
