/*
 * Carries out MenuCategoryDao through the helper's menu category DAO, fetched from LoadContext on
 * every call. Both list queries return active categories in ascending seq order and differ only in
 * whether hidden categories are dropped.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuCategory;

import java.util.ArrayList;
import java.util.List;

public class MenuCategoryDaoImpl implements MenuCategoryDao  {
    @Override
    public void insert (MenuCategory dto) throws Exception {
        LoadContext.getHelper().getMenuCategoryDao().create(dto);
    }

    @Override
    public void update(MenuCategory dto) throws Exception {
        LoadContext.getHelper().getMenuCategoryDao().update(dto);
    }

    @Override
    public void delete(MenuCategory dto) throws Exception {

    }

    @Override
    public void deleteAllMenuCategory() throws Exception
    {
        // Loads all rows, then removes them with one collection delete call. The size check skips
        // that call when the table is already empty.
        List<MenuCategory> delMenu = new ArrayList<>();
        delMenu = LoadContext.getHelper().getMenuCategoryDao().queryForAll();
        if(delMenu.size() > 0)
            LoadContext.getHelper().getMenuCategoryDao().delete(delMenu);
    }

    @Override
    public List<MenuCategory> findAllCategories() throws Exception {

        // Keeps rows that are active and not hidden, sorted by seq ascending. For example, seq
        // values 3, 1 and 2 come back as 1, 2, 3.
        return LoadContext.getHelper().getMenuCategoryDao().queryBuilder()
                .orderBy("seq", true)
                .where()
                .eq("active", true)
                .and()
                .eq("hide", false)
                .query();
    }

    @Override
    public List<MenuCategory> getAllCategories() throws Exception {

        // Uses the same ordering as findAllCategories but filters only on active, so hidden
        // categories are included.
        return LoadContext.getHelper().getMenuCategoryDao().queryBuilder()
                .orderBy("seq", true)
                .where()
                .eq("active", true)
                .query();
    }
}
