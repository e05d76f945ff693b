/*
 * Declares storage operations for menu categories: single-row changes, removal of all rows, and
 * two lists of active categories, one of which also leaves out hidden ones.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuCategory;

import java.util.List;

public interface MenuCategoryDao {


    void insert(MenuCategory dto) throws Exception;

    void update(MenuCategory dto) throws Exception;

    void delete(MenuCategory dto) throws Exception;

    void deleteAllMenuCategory() throws Exception;

    List<MenuCategory> findAllCategories() throws Exception;

    List<MenuCategory> getAllCategories() throws Exception;
}
