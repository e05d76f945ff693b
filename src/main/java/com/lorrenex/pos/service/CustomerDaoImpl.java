/*
 * Implements CustomerDao by delegating to the customer data-access object from
 * LoadContext.getHelper(). Writes forward directly, while lookups build ORMLite queries on the
 * phoneNumber, enableCredit and sync_flag columns and return the first match, null, or a list. No
 * state is held between calls.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Customer;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomerDaoImpl implements CustomerDao {

	
	@Override
	public void insert(Customer customerDto) throws Exception {
		LoadContext.getHelper().getCustomerDao().create(customerDto);
	}

	@Override
	public void update(Customer customerDto) throws Exception {
		LoadContext.getHelper().getCustomerDao().update(customerDto);
	}

	@Override
	public void delete(Customer customerDto) throws Exception {
		LoadContext.getHelper().getCustomerDao().delete(customerDto);
	}

	@Override
	public Customer getCustomer(String phoneNumber) throws Exception {
		Customer customer=null;
		List<Customer>aList=  new ArrayList<Customer>();
		
		QueryBuilder<Customer, Integer> queryBuilder = LoadContext.getHelper().getCustomerDao().queryBuilder();
		// Exact match on phoneNumber; if more than one row shares the number, the first row
		// returned is used, and no match gives null.
		aList = queryBuilder.where().eq("phoneNumber", phoneNumber).query();	
		
		Iterator<Customer> iterate = aList.iterator();

		if (iterate.hasNext()) {
			customer = iterate.next();
			
			return customer;
			
		} else {
			return null;
		}
		
	}

	@Override
	public void deleteAllCustomers() throws Exception {
		List<Customer> aList=  new ArrayList<Customer>();
		// Reads every customer and batch-deletes them all, skipping the delete when none exist.
		aList = LoadContext.getHelper().getCustomerDao().queryForAll();
		if (aList.size() > 0)
		LoadContext.getHelper().getCustomerDao().delete(aList);
		
	}

	@Override
	public Customer getCreditCustomer(String phoneNumber) throws Exception {
		Customer customer=null;
		List<Customer>aList=  new ArrayList<Customer>();
		
		QueryBuilder<Customer, Integer> queryBuilder = LoadContext.getHelper().getCustomerDao().queryBuilder();
		// Both conditions must hold, so a customer with this phone number but enableCredit set to
		// false is not returned and the result is null.
		aList = queryBuilder.where().eq("phoneNumber", phoneNumber).and().eq("enableCredit", true).query();			
		Iterator<Customer> iterate = aList.iterator();

		if (iterate.hasNext()) {
			customer = iterate.next();
			
			return customer;
			
		} else {
			return null;
		}
	}

	@Override
	public List<Customer> getUnsyncedCustomers() throws Exception {

		List<Customer>aList=  new ArrayList<Customer>();
		QueryBuilder<Customer, Integer> queryBuilder = LoadContext.getHelper().getCustomerDao().queryBuilder();
		// Returns rows whose sync_flag equals "N"; an empty list means no row carries that flag.
		aList = queryBuilder.where().eq("sync_flag", "N").query();		
		return aList;
	}

}
