/*
 * Carries out MenuItemDao through the helper's menu item DAO, fetched from LoadContext on every
 * call. Category queries return active items in ascending seq order. The code lookup returns at
 * most one row, and search combines an exact code match with a name substring match.
 */
package com.lorrenex.pos.service;

import com.lorrenex.pos.domain.MenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuItemDaoImpl implements MenuItemDao {

    @Override
    public void insert (MenuItem dto) throws Exception
    {
        System.out.println("Inserting ");
        LoadContext.getHelper().getMenuItemDao().create(dto);
    }

    @Override
    public void update (MenuItem dto) throws Exception
    {
        LoadContext.getHelper().getMenuItemDao().update(dto);
    }

    @Override
    public void delete (MenuItem dto) throws Exception
    {

    }

    @Override
    public void deleteAllMenuItem() throws Exception
    {
        // Same approach as the category version: read everything, then delete it in one collection
        // call, skipping that call when nothing was found.
        List<MenuItem> delMenu = new ArrayList<>();
        delMenu = LoadContext.getHelper().getMenuItemDao().queryForAll();
        if(delMenu.size() > 0)
            LoadContext.getHelper().getMenuItemDao().delete(delMenu);
    }

    @Override
    public List<MenuItem> getAllMenus() throws Exception {

        // Returns every row with no filter on active or hide and no ordering.
        return LoadContext.getHelper().getMenuItemDao().queryForAll();
    }

    @Override
    public List<MenuItem> getMenuItemsByCategory(String category) throws Exception {

        // Keeps items that are active, not hidden, and whose category equals the argument exactly,
        // sorted by seq ascending.
        return LoadContext.getHelper().getMenuItemDao().queryBuilder()
                .orderBy("seq", true)
                .where()
                .eq("active", true)
                .and()
                .eq("hide", false)
                .and()
                .eq("category", category)
                .query();
    }

    @Override
    public MenuItem getMenuItemByCode(String code) throws Exception{

        // Takes the first row whose primaryItemCode equals the argument, or null when there is
        // none. The code is compared as given, without changing its case.
        Iterator<MenuItem> i =  LoadContext.getHelper().getMenuItemDao().queryBuilder().where()
                .eq("primaryItemCode", code)
                .query().iterator();
        return i.hasNext() ? i.next() : null;
    }

    @Override
    public List<MenuItem> findAllMenuByCategory(String category) throws Exception {
        // Same as getMenuItemsByCategory except that hidden items are kept.
        return LoadContext.getHelper().getMenuItemDao().queryBuilder()
                .orderBy("seq", true)
                .where()
                .eq("active", true)
                .and()
                .eq("category", category)
                .query();
    }

    @Override
    public List<MenuItem> searchMenuItems(String code) throws Exception{

        List<MenuItem> items = new ArrayList<>();
        // A row matches if primaryItemCode equals the upper-cased input or primaryItemName
        // contains the input as typed. For input ab, that means code AB, or any name containing ab
        // under the database's LIKE case rules. Empty input makes the pattern %%, which matches
        // every row with a non-null name. A % or _ in the input acts as a wildcard, and null input
        // throws on toUpperCase before any query runs.
        items = LoadContext.getHelper().getMenuItemDao().queryBuilder().where()
                .eq("primaryItemCode", code.toUpperCase())
                .or()
                .like("primaryItemName", "%"+code+"%")
                .query();
        return items;
    }

}
