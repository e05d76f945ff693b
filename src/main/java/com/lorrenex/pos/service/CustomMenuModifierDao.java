/*
 * Contract for CustomMenuModifier records: insert, update and delete one, delete all, and list
 * every modifier.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CustomMenuModifier;

import java.util.List;

public interface CustomMenuModifierDao {
	
	public void insert(CustomMenuModifier modifierDto) throws Exception;
	public void update(CustomMenuModifier modifierDto) throws Exception;
	public void delete(CustomMenuModifier modifierDto) throws Exception;
	public void deleteAllCustomModifier() throws Exception;
	public List<CustomMenuModifier> getAllMenuModifiers() throws Exception;

}
