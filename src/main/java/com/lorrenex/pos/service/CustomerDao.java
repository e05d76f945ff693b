/*
 * Contract for Customer records: insert, update and delete one, delete all, find by phone number,
 * find a credit-enabled customer by phone number, and list unsynced customers.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.Customer;

import java.util.List;

public interface CustomerDao {
	
	public void insert(Customer customerDto) throws Exception;
	public void update(Customer customerDto) throws Exception;
	public void delete(Customer customerDto) throws Exception;
	public void deleteAllCustomers() throws Exception;
	public Customer getCustomer(String phoneNumber) throws Exception;
	public Customer getCreditCustomer(String phoneNumber) throws Exception;
	public List<Customer> getUnsyncedCustomers()throws Exception;

}
