/*
 * Implements ConversionRuleDao using the conversion-rule data-access object from
 * LoadContext.getHelper(). Insert and bulk delete write through to that object, and lookups are
 * built with an ORMLite Where clause.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ConversionRule;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class ConversionRuleDaoImpl implements ConversionRuleDao {

	
	@Override
	public void insert(ConversionRule conversionRuleDto) throws Exception {
		LoadContext.getHelper().getConversionRuleDao().create(conversionRuleDto);		
	}

	@Override
	public void update(ConversionRule conversionRuleDto) throws Exception {

	}

	@Override
	public void delete(ConversionRule conversionRuleDto) throws Exception {

	}

	@Override
	public void deleteAll() throws Exception {
		List<ConversionRule> aList=  new ArrayList<ConversionRule>();
		// Loads all rules and batch-deletes them only when at least one was found.
		aList = LoadContext.getHelper().getConversionRuleDao().queryForAll();
		if (aList.size() > 0)
		LoadContext.getHelper().getConversionRuleDao().delete(aList);
	}

	@Override
	public List<ConversionRule> findByInvId(long inv) throws Exception {
		List<ConversionRule> aList=  new ArrayList<ConversionRule>();
		QueryBuilder<ConversionRule, Integer> queryBuilder = LoadContext.getHelper().getConversionRuleDao().queryBuilder();
		Where<ConversionRule, Integer> where = queryBuilder.where();
		// Matches on the inventory_id column; an id with no rules yields an empty list rather than
		// null.
		aList=	where.eq("inventory_id", inv).query();
		return aList;
	}

}
