/*
 * Contract for ConversionRule records: insert, update and delete one, delete all, and list the
 * rules belonging to one inventory id.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.ConversionRule;

import java.util.List;

public interface ConversionRuleDao {
	
	public void insert(ConversionRule conversionRuleDto)throws Exception;
	public void update(ConversionRule conversionRuleDto)throws Exception;
	public void delete(ConversionRule conversionRuleDto)throws Exception;
	public void deleteAll()throws Exception;
	public List<ConversionRule> findByInvId( long inv)throws Exception;
}
