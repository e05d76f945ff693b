/*
 * Implements CustomMenuModifierDao on the custom-modifier data-access object from
 * LoadContext.getHelper(). Inserts and bulk deletes write through to that object, and the listing
 * uses an ORMLite query builder with ordering.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.CustomMenuModifier;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CustomMenuModifierDaoImpl implements CustomMenuModifierDao {

	@Override
	public void insert(CustomMenuModifier modifierDto) throws Exception {

		LoadContext.getHelper().getCustomMenuModifierDao().create(modifierDto);

	}

	@Override
	public void update(CustomMenuModifier modifierDto) throws Exception {

	}

	@Override
	public void delete(CustomMenuModifier modifierDto) throws Exception {

	}

	@Override
	public void deleteAllCustomModifier() throws Exception {
		List<CustomMenuModifier> aList=  new ArrayList<CustomMenuModifier>();
		// The batch delete runs only if the full read returned at least one row.
		aList = LoadContext.getHelper().getCustomMenuModifierDao().queryForAll();
		if (aList.size() > 0)
			LoadContext.getHelper().getCustomMenuModifierDao().delete(aList);
		
	}

	@Override
	public List<CustomMenuModifier> getAllMenuModifiers() throws Exception {
		List<CustomMenuModifier>aList=  new ArrayList<CustomMenuModifier>();
		QueryBuilder<CustomMenuModifier, Integer> queryBuilder = LoadContext.getHelper().getCustomMenuModifierDao().queryBuilder();
		// The true argument sorts the description column in ascending order, so for descriptions
		// "Extra cheese" and "Add salt", "Add salt" comes first.
		queryBuilder.orderBy("description",true);
		aList = queryBuilder.query();		
		return aList;
	}

}
